package com.drabevia.android.taximagic.rc.model;

import com.drabevia.android.taximagic.rc.persistence.PersistentStorage;

/**
 * Subclasses supply getStoreName, getData and setData; save, load and delete hand the whole object
 * to PersistentStorage.
 */
public abstract class AbstractDataObject implements DataObject{	
	public AbstractDataObject(){
		super();
	}
	
	/**
	 * This method makes a call to the PersistentStorage class to save this object and its data.
	 */
	@Override
	public void save(){
		PersistentStorage.saveObject(this);
	}
	
	/**
	 * This method makes a call to the PersistentStorage class to load this object and its data.
	 */
	@Override
	public void load(){
		PersistentStorage.loadObject(this);
	}
	
	/**
	 * This method makes a call to the PersistentStorage class to delete this object and its data from persistent memory
	 */
	public void delete(){
		PersistentStorage.deleteObject(this);
	}
}
