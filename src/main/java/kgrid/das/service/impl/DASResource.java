/*
 * Holds one service resource whose single string property, the model, is exposed both as a
 * resource property and as a notification topic. initialize must run before any getter or
 * setModel, because it builds the property set, the model property and the topic list.
 * DASResourceHome calls it right after creating the instance.
 */
package kgrid.das.service.impl;

import org.globus.wsrf.Resource;
import org.globus.wsrf.ResourceIdentifier;
import org.globus.wsrf.ResourceProperties;
import org.globus.wsrf.ResourceProperty;
import org.globus.wsrf.ResourcePropertySet;
import org.globus.wsrf.Topic;
import org.globus.wsrf.TopicList;
import org.globus.wsrf.TopicListAccessor;
import org.globus.wsrf.impl.ResourcePropertyTopic;
import org.globus.wsrf.impl.SimpleResourceProperty;
import org.globus.wsrf.impl.SimpleResourcePropertySet;
import org.globus.wsrf.impl.SimpleTopicList;

public class DASResource implements Resource, ResourceIdentifier, ResourceProperties, TopicListAccessor, Consts {	
	
    private ResourcePropertySet propSet;	
    private Object key;	
    private ResourceProperty modelRP;	
    private TopicList topicList;	

    public DASResource() {	
    }	
    
    public Object initialize() throws Exception {	
        // The key is this object's hash code boxed as an Integer; DASResourceHome registers the
        // resource under it.
        key = new Integer(hashCode());	
        propSet = new SimpleResourcePropertySet(RES_PROPERTIES);	
        try {
            modelRP = new SimpleResourceProperty(RP_MODEL);
        	// The model starts as the empty string, so getModel returns "" until setModel is first
        	// called.
        	modelRP.add("");

        } catch(Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        topicList = new SimpleTopicList(this);	
        // modelRP is replaced by its topic wrapper, so later setModel calls go through the topic
        // and fire change notifications carrying the old and new value; the wrapper, not the plain
        // property, is added to the set.
        modelRP = new ResourcePropertyTopic(modelRP);	
        ((ResourcePropertyTopic)modelRP).setSendOldValue(true);	
        topicList.addTopic((Topic)modelRP);	
        
		propSet.add(modelRP);	
        return key;	
    }

    public String getModel() {	
        // Index 0 is the only value the model property holds, and it is cast to String.
        return (String) modelRP.get(0);	
    }	

    public void setModel(String x) {	
        modelRP.set(0, x);	
    }	
    
    public ResourcePropertySet getResourcePropertySet() {	
        return propSet;	
    }	
    
    public Object getID() {	
        return key;	
    }	
    
    public TopicList getTopicList() {	
        return topicList;	
    }	    

}
