/*
 * Stores an image's raw bytes under a name through the shared persistence calls, and the name also
 * forms the store name. getData and setData convert to and from a two-entry Hashtable. Both catch
 * any failure and log it, when logging is on, instead of throwing. The JSON update methods leave
 * the object unchanged.
 */
package com.drabevia.android.taximagic.rc.model;

import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.io.Serializable;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds an image's bitmap bytes under a name so they can be stored and loaded later.
 *
 */
public class ImageBitmapData extends AbstractDataObject {
	private static final String TAG = ImageBitmapData.class.getSimpleName();
	public static final String storeNamePrefix = "ImageBitmapData_";

	
	// avoid pesky typos
	private final String bitmapDataKey = "bitmapdata";	
	private final String imageNameKey = "imageName";
	
	// data
	private byte[] bitmapData;
	private String imageName;

	public ImageBitmapData(byte[] bitmapData, String imageName){
		super();
		this.bitmapData = bitmapData;
		this.imageName = imageName;		
	}
	
	public ImageBitmapData(){
		super();
	}
	
	@Override
	public String getStoreName() {
		// Example: imageName logo gives ImageBitmapData_logo; since the name selects the stored
		// entry, it has to be set before save or load.
		return ImageBitmapData.storeNamePrefix + imageName;
	}

	@Override
	public void update(JSONObject json) throws JSONException {

	}

	@Override
	public void update(JSONObject json, boolean savet) throws JSONException {

	}

	public void setImageName(String imageName){
		this.imageName = imageName;
	}
	
	public String getImageName(){
		return this.imageName;
	}
	
	public void setBitmapData(byte[] b){
		this.bitmapData = b;
	}
	
	public byte[] getBitmapData(){
		return this.bitmapData;
	}
	
	@Override
	public Serializable getData() {
		Hashtable<String, Object> h = new Hashtable<String, Object>();
		try {
			// always trim fields
			h.put(imageNameKey, this.imageName.trim());
			h.put(bitmapDataKey, bitmapData);
		}catch(Throwable e) {
			if(AppProperties.isLogged()){
				TM3Log.logException(TAG, e);
			}
		}
		return h;
	}

	@Override
	public void setData(Serializable o) {
		try { 
			Hashtable<String, Object> h = (Hashtable<String, Object>) o;		
			// A wrong type or a missing table is logged, and any field assigned before the failure
			// keeps its new value.
			this.imageName = (String) h.get(imageNameKey);
			this.bitmapData =  (byte[]) h.get(bitmapDataKey);
		} catch(Throwable e){
			if(AppProperties.isLogged()){
				TM3Log.logException(TAG, e);
			}
		}
	}

	
}
