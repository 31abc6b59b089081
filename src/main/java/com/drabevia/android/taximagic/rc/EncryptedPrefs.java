/*
 * Wraps another SharedPreferences so that each value is stored as encrypted Base64 text under its
 * plain key. EncryptedEditor turns each value into text, encrypts it with a password-based DES key
 * salted per device, and passes the result to the delegate's editor. Typed getters read that text
 * back, decrypt it and parse it to the requested type. Key checks and change listeners go straight
 * to the delegate.
 */
package com.drabevia.android.taximagic.rc;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import logging.Logger2;

public class EncryptedPrefs implements SharedPreferences {
  protected static final String KEY_ALGORITHM = "PBEWithMD5AndDES";
  
  /**
   * PBE password; because the salt comes from ANDROID_ID, stored values only decrypt on a device
   * reporting the same ID.
   */
  private static final char[] SEKRIT = new char[] { 
      'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 
      'R' };
  
  private static final String TAG = "EncryptedSharedPreferences";
  
  protected static final String UTF8 = "utf-8";
  
  protected Context context;
  
  protected SharedPreferences delegate;
  
  public EncryptedPrefs(Context context, SharedPreferences delegate) {
    this.delegate = delegate;
    this.context = context;
  }
  
  /**
   * Reverses encrypt: Base64-decodes the stored text, derives the same key and salt with 20
   * iterations, decrypts, and reads the bytes as UTF-8.
   */
  public final String decrypt(String value) {
    try {
      byte[] encrypted = Base64.decode(value, Base64.DEFAULT);
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
      PBEKeySpec keySpec = new PBEKeySpec(SEKRIT);
      SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
      Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
      // The salt is the device's ANDROID_ID.
      PBEParameterSpec parameterSpec = new PBEParameterSpec(Settings.Secure.getString(this.context.getContentResolver(), "android_id").getBytes("utf-8"), 20);
      cipher.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec);
      return new String(cipher.doFinal(encrypted), "utf-8");
    } catch (Exception exception) {
      Logger2.error("EncryptedSharedPreferences", "Error while decrypting value:", exception);
      // Any failure, such as a null ANDROID_ID or text not produced by encrypt, is logged and
      // yields an empty string instead of an exception.
      return "";
    } 
  }
  
  public final String encrypt(String value) {
    try {
      Object bytes;
      // A null value is encrypted as empty text, so a later getString returns an empty string, not
      // null or the default.
      if (value != null) {
        bytes = value.getBytes("utf-8");
      } else {
        bytes = new byte[0];
      } 
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
      PBEKeySpec keySpec = new PBEKeySpec(SEKRIT);
      SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
      Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
      // The salt is the device's ANDROID_ID.
      PBEParameterSpec parameterSpec = new PBEParameterSpec(Settings.Secure.getString(this.context.getContentResolver(), "android_id").getBytes("utf-8"), 20);
      cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec);
      // NO_WRAP keeps the Base64 on one line; decrypt's DEFAULT decoding accepts this form.
      return new String(Base64.encode(cipher.doFinal((byte[])bytes), Base64.NO_WRAP), "utf-8");
    } catch (Exception exception) {
      Logger2.error("EncryptedSharedPreferences", "Error while encrypting value:", exception);
      return "";
    } 
  }
  
  @Override
  public final boolean contains(String key) {
    return this.delegate.contains(key);
  }
  
  @Override
  public final SharedPreferences.Editor edit() {
    // Each call opens a fresh delegate editor, so separate edit() calls are committed separately.
    return new EncryptedEditor();
  }
  
  @Override
  public final Map<String, ?> getAll() {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public final boolean getBoolean(String key, boolean defValue) {
    // Every type is stored as encrypted text and read back with getString; the default is returned
    // only when the key is missing. A value that fails to decrypt reads as false here.
    String stored = this.delegate.getString(key, null);
    if (stored != null) {
      defValue = Boolean.parseBoolean(decrypt(stored));
    } 
    return defValue;
  }
  
  @Override
  public final float getFloat(String key, float defValue) {
    String stored = this.delegate.getString(key, null);
    if (stored != null) {
      defValue = Float.parseFloat(decrypt(stored));
    } 
    return defValue;
  }
  
  @Override
  public final int getInt(String key, int defValue) {
    String stored = this.delegate.getString(key, null);
    if (stored != null) {
      // An empty string from a failed decrypt makes parseInt throw NumberFormatException; getFloat
      // and getLong behave the same way.
      defValue = Integer.parseInt(decrypt(stored));
    } 
    return defValue;
  }
  
  @Override
  public final long getLong(String key, long defValue) {
    String stored = this.delegate.getString(key, null);
    if (stored != null) {
      defValue = Long.parseLong(decrypt(stored));
    } 
    return defValue;
  }
  
  @Override
  public final String getString(String key, String defValue) {
    String stored = this.delegate.getString(key, null);
    // A failed decrypt returns an empty string here, not defValue.
    if (stored != null)
      defValue = decrypt(stored); 
    return defValue;
  }
  
  @Override
  public final Set<String> getStringSet(String key, Set<String> defValues) {
    return null;
  }
  
  @Override
  public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    // Listeners are attached to the delegate, so they receive the plain keys of changed entries.
    this.delegate.registerOnSharedPreferenceChangeListener(listener);
  }
  
  @Override
  public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    this.delegate.unregisterOnSharedPreferenceChangeListener(listener);
  }
  
  public class EncryptedEditor implements SharedPreferences.Editor {
    /**
     * Created once per editor; all puts and removes queue here until apply or commit.
     */
    protected SharedPreferences.Editor delegate = EncryptedPrefs.this.delegate.edit();
    
    /**
     * Same as clear, but without returning the editor for chaining.
     */
    public final void clearAll() {
      this.delegate.clear();
    }
    
    @Override
    public final void apply() {
      this.delegate.apply();
    }
    
    @Override
    public final SharedPreferences.Editor clear() {
      this.delegate.clear();
      return this;
    }
    
    @Override
    public final boolean commit() {
      return this.delegate.commit();
    }
    
    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
      // The value is first turned into text, for example true becomes "true" and 3 becomes "3",
      // and is then encrypted; the typed getters parse this text back.
      this.delegate.putString(key, EncryptedPrefs.this.encrypt(Boolean.toString(value)));
      return this;
    }
    
    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
      this.delegate.putString(key, EncryptedPrefs.this.encrypt(Float.toString(value)));
      return this;
    }
    
    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
      this.delegate.putString(key, EncryptedPrefs.this.encrypt(Integer.toString(value)));
      return this;
    }
    
    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
      this.delegate.putString(key, EncryptedPrefs.this.encrypt(Long.toString(value)));
      return this;
    }
    
    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
      putEncrypted(key, value);
      return this;
    }
    
    public final void putEncrypted(String key, String value) {
      // Only the value is encrypted and the key is written unchanged, so contains and remove keep
      // working on plain keys.
      this.delegate.putString(key, EncryptedPrefs.this.encrypt(value));
    }
    
    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
      return this;
    }
    
    @Override
    public final SharedPreferences.Editor remove(String key) {
      this.delegate.remove(key);
      return this;
    }
    
    /**
     * Same as remove, without chaining.
     */
    public final void removeKey(String key) {
      this.delegate.remove(key);
    }
  }
}
