/*
 * Keeps the rider's account profile in memory and fills it from server JSON through update. It
 * stores and restores the profile through the getData and setData pair it overrides, under the
 * store name "user.dat". Only names, email, phone, pk, the read-only flag, branding, previous ride
 * id, country id and the referral fields go into that Hashtable. Payment methods, favorites, the
 * pin, the ETA and the Concur flags stay in memory only. A non-null pk marks the user as logged
 * in, and logout clears it and calls delete().
 */
package com.drabevia.android.taximagic.rc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends AbstractDataObject {

    private static final String storeName = "user.dat";
    /**
     * These Hashtable keys are shared by getData and setData. Renaming one means data saved under
     * the old key reads back as null, which setDefaults turns into "", or which leaves pk null and
     * the user logged out.
     */
    private final String firstNameKey = "firstName";
    private final String lastNameKey = "lastName";
    private final String emailKey = "email";
    private final String pkKey = "pk";

    private final String phoneNumberKey = "phoneNumber";
    private final String readOnlyKey = "read_only";
    private final String brandingTypeKey = "BrandingTypeKey";
    private final String previousRideIdKey = "previousRideId";
    private final String countryIdKey = "countryId";
    private final String referralCodeKey = "referralCode";
    private final String referralValueKey = "referralValue";
    private final String rewardValueKey = "rewardValue";
    private final String referralUrlKey = "referralUrl";

    private String firstName;
    private String lastName;
    private String email;
    private String pin;
    private String pk;
    private String phoneNumber;
    private String requiredPaymentMessage;
    private BrandingType brandingType;
    private boolean readOnly;
    private String previousRideId;
    private String countryId;

    private String referralCode;
    private String referralValue;
    private String rewardValue;
    private String referralUrl;

    /**
     * getData writes neither Concur flag, so a restored object has both false until they are set
     * again. logout also resets them.
     */
    private boolean isConcurUser;
    private boolean sendReceiptToConcur;

    public enum BrandingType {
        DEFAULT;
    }

    public boolean isConcurUser() {
        return isConcurUser;
    }

    public void setConcurUser(boolean isConcurUser) {
        this.isConcurUser = isConcurUser;
    }

    public boolean getSendReceiptToConcur() {
        return sendReceiptToConcur;
    }

    public void setSendReceiptToConcur(boolean sendReceiptToConcur) {
        this.sendReceiptToConcur = sendReceiptToConcur;
    }

    private int currentEta;

    /**
     * Both constructors set these to empty lists, and getData never saves them. The clear methods
     * swap in a new list rather than emptying the old one, so a list obtained earlier from a
     * getter keeps its items.
     */
    private ArrayList<PaymentMethod> paymentMethods;
    private ArrayList<PaymentMethod> providerPaymentMethods;
    private ArrayList<Address> favoriteLocations;

    private Address locationToFavorite;

    /**
     * Starts logged out because pk is null. lastName is set to "" so that update can call
     * equalsIgnoreCase on it when the JSON carries no last_name.
     */
    public User() {
        super();
        this.setPk(null);
        this.setLastName("");
        this.setReadOnly(false);
        this.brandingType = BrandingType.DEFAULT;
        this.paymentMethods = new ArrayList<>();
        this.providerPaymentMethods = new ArrayList<>();
        this.favoriteLocations = new ArrayList<>();
        this.previousRideId = "";
    }

    /**
     * update runs before the lists and branding are set, so those fields are still null during
     * that call. readOnly defaults to false, and previousRideId stays null until setDefaults runs.
     */
    public User(JSONObject json) throws JSONException {
        update(json);
        paymentMethods = new ArrayList<>();
        providerPaymentMethods = new ArrayList<>();
        favoriteLocations = new ArrayList<>();
        brandingType = BrandingType.DEFAULT;
    }

    public void update(JSONObject json) throws JSONException {
        this.update(json, false);
    }

    @SuppressWarnings("unused")
    public void update(JSONObject json, boolean appDelegate) throws JSONException {

        if (json.has("id")) {
            this.pk = json.getString("id");
        }
        if (json.has("first_name")) {
            this.firstName = json.getString("first_name");
        }
        // The constant comes first, so a still-null firstName passes without throwing. "null" in
        // any letter case becomes "".
        if ("null".equalsIgnoreCase(this.firstName)) {
            this.firstName = "";
        }
        if (json.has("last_name")) {
            this.lastName = json.getString("last_name");
        }
        // The method is called on the field, so lastName must already be non-null here, either
        // from last_name above or from an earlier value.
        if (this.lastName.equalsIgnoreCase("null")) {
            this.lastName = "";
        }
        if (json.has("email")) {
            this.email = json.getString("email");
        }
        if (json.has("phone")) {
            this.phoneNumber = json.getString("phone");
        }
        if (json.has("read_only")) {
            this.readOnly = json.getBoolean("read_only");
        }
        if (json.has("pk")) {
            this.pk = json.getString("pk");
        }
        if (json.has("country_id")) {
            this.countryId = json.getString("country_id");
        }
        if (json.has("referral_code")) {
            this.referralCode = json.getString("referral_code");
        }
        if (json.has("referral_value")) {
            this.referralValue = json.getString("referral_value");
        }
        if (json.has("reward_value")) {
            this.rewardValue = json.getString("reward_value");
        }
        if (json.has("referral_url")) {
            this.referralUrl = json.getString("referral_url");
        }
        // save runs only after every field has been copied, so what is stored reflects the whole
        // update.
        if (appDelegate) {
            this.save();
        }
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setCurrentEta(int currentEta) {
        this.currentEta = currentEta;
    }

    public int getCurrentEta() {
        return currentEta;
    }

    public String getPin() {
        return pin;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getPk() {
        return pk;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setBranding(BrandingType type) {
        brandingType = type;
    }

    public BrandingType getBrandingType() {
        return brandingType;
    }

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void clearPaymentMethods() {
        this.paymentMethods = new ArrayList<>();
    }

    public ArrayList<PaymentMethod> getProviderPaymentMethods() {
        return providerPaymentMethods;
    }

    public void setProviderPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        this.providerPaymentMethods = paymentMethods;
    }

    public void clearProviderPaymentMethods() {
        this.providerPaymentMethods = new ArrayList<>();
    }

    public ArrayList<Address> getFavoriteLocations() {
        return favoriteLocations;
    }

    public void setFavoriteLocations(ArrayList<Address> favoriteLocations) {
        this.favoriteLocations = favoriteLocations;
    }

    public void clearFavoriteLocations() {
        this.favoriteLocations = new ArrayList<>();
    }

    /**
     * Turns each null string into "" so getData can trim and store it. pk is left as is because a
     * null pk is what isLoggedIn reads as logged out.
     */
    private void setDefaults() {
        if (firstName == null)  {
            firstName = "";
        }
        if (lastName == null) {
            lastName = "";
        }
        if (email == null) {
            email = "";
        }
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        if (previousRideId == null) {
            previousRideId = "";
        }
        if (countryId == null) {
            countryId = "";
        }
        if (referralCode == null) {
            referralCode = "";
        }
        if (referralValue == null) {
            referralValue = "";
        }
        if (rewardValue == null) {
            rewardValue = "";
        }
        if (referralUrl == null) {
            referralUrl = "";
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Serializable getData() {
        // setDefaults runs first because Hashtable rejects null values and trim on null would
        // throw. As a side effect it also replaces nulls in this object's own fields.
        Hashtable data = new Hashtable();
        this.setDefaults();
        // Names, email and phone are trimmed before storing, while the other strings go in as they
        // are. Branding is stored by its enum name.
        data.put(firstNameKey, this.firstName.trim());
        data.put(lastNameKey, this.lastName.trim());
        data.put(emailKey, this.email.trim());
        data.put(phoneNumberKey, this.phoneNumber.trim());
        data.put(readOnlyKey, this.readOnly);
        data.put(brandingTypeKey, this.brandingType.name());
        data.put(previousRideIdKey, this.previousRideId);
        data.put(countryIdKey, this.countryId);
        data.put(referralCodeKey, this.referralCode);
        data.put(referralValueKey, this.referralValue);
        data.put(rewardValueKey, this.rewardValue);
        data.put(referralUrlKey, this.referralUrl);

        // pk is omitted when null, so a logged-out user saves no pk key and setData reads null
        // back.
        if (this.pk != null) {
            data.put(pkKey, this.pk);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setData(Serializable data) {
        // Expects the Hashtable written by getData. Any missing key reads as null.
        Hashtable hashtable = (Hashtable) data;
        this.firstName = (String)hashtable.get(firstNameKey);
        this.lastName = (String)hashtable.get(lastNameKey);
        this.email = (String)hashtable.get(emailKey);
        this.phoneNumber = (String)hashtable.get(phoneNumberKey);
        this.pk = (String)hashtable.get(pkKey);
        this.referralCode = (String)hashtable.get(referralCodeKey);
        this.referralValue = (String)hashtable.get(referralValueKey);
        this.rewardValue = (String)hashtable.get(rewardValueKey);
        this.referralUrl = (String)hashtable.get(referralUrlKey);

        // A missing read-only entry means false.
        Boolean readOnly = (Boolean)hashtable.get(readOnlyKey);
        if (readOnly != null) {
            this.readOnly = readOnly;
        } else {
            this.readOnly = false;
        }
        // The stored branding name is not read back, so branding is always DEFAULT after a
        // restore.
        this.brandingType = BrandingType.DEFAULT;
        this.previousRideId = (String)hashtable.get(previousRideIdKey);
        this.countryId = (String)hashtable.get(countryIdKey);
        // Runs last so that every missing string except pk ends up as "". The payment and favorite
        // lists are left untouched.
        this.setDefaults();
    }

    @Override
    public String getStoreName() {
        return storeName;
    }

    public boolean isLoggedIn() {
        return this.pk != null;
    }

    /**
     * Clears the identity fields so isLoggedIn turns false, then calls delete(). The referral
     * fields, previousRideId, the pin and the favorite locations keep their in-memory values.
     */
    public void logout() {
        pk = null;
        countryId = "";
        phoneNumber = "";
        email = "";
        lastName = "";
        firstName = "";
        readOnly = false;
        paymentMethods = new ArrayList<>();
        providerPaymentMethods = new ArrayList<>();
        isConcurUser = false;
        sendReceiptToConcur = false;
        delete();
    }

    public String getPreviousRideId() {
        return previousRideId;
    }

    public void setPreviousRideId(String previousRideId) {
        this.previousRideId = previousRideId;
    }

    public String getCountryId() {
        return this.countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public Address getLocationToFavorite() {
        return this.locationToFavorite;
    }

    public void setLocationToFavorite(Address location) {
        this.locationToFavorite = location;
    }

    public String getRequiredPaymentMessage() {
        return this.requiredPaymentMessage;
    }

    public void setRequiredPaymentMessage(String message) {
        this.requiredPaymentMessage = message;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getReferralValue() {
        return referralValue;
    }

    public void setReferralValue(String value) {
        this.referralValue = value;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(String value) {
        this.rewardValue = value;
    }

    public String getReferralUrl() {
        return referralUrl;
    }

    public void setReferralUrl(String value) {
        this.referralUrl = value;
    }
}
