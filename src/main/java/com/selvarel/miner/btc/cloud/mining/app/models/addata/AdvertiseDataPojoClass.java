/*
 * Holds one ad configuration record: string ids, type and account fields, and a size. The same
 * class is nested in four slots for banner, interstitial, native and native-banner, so one parent
 * object can carry a separate child record per slot. Each child has its own id, type and account
 * fields. Reads and writes of the size pass through a guard that stores or returns 0 when the
 * value is null or when the CommanUtils check flags its string form. The other accessors copy
 * values with no checks.
 */
package com.selvarel.miner.btc.cloud.mining.app.models.addata;

import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;

public class AdvertiseDataPojoClass {
    public String referral_value, id, type, accountType, acc_id, addType;
    public Long ad_size;
    /**
     * Each slot is null until it is set or filled from data, so callers must check for null before
     * reading the child's fields.
     */
    public AdvertiseDataPojoClass banner, interstitial, _native, _native_banner;

    public AdvertiseDataPojoClass getBanner() {
        return banner;
    }

    public void setBanner(AdvertiseDataPojoClass banner) {
        this.banner = banner;
    }

    public AdvertiseDataPojoClass getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(AdvertiseDataPojoClass interstitial) {
        this.interstitial = interstitial;
    }

    public AdvertiseDataPojoClass getNative() {
        return _native;
    }

    public void setNative(AdvertiseDataPojoClass _native) {
        this._native = _native;
    }

    public AdvertiseDataPojoClass get_native_banner() {
        return _native_banner;
    }

    public void set_native_banner(AdvertiseDataPojoClass _native_banner) {
        this._native_banner = _native_banner;
    }

    public String getReferral_value() {
        return referral_value;
    }

    public void setReferral_value(String referral_value) {
        this.referral_value = referral_value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    /**
     * The accessor is named AccountNo but it reads and writes acc_id, so any code that works on
     * the public field directly must use acc_id.
     */
    public String getAccountNo() {
        return acc_id;
    }

    public void setAccountNo(String accountNo) {
        this.acc_id = accountNo;
    }

    /**
     * The field is public and can be written without setAd_size, so the getter applies the same
     * guard again.
     */
    public Long getAd_size() {
        try {
            // Null is tested first, so toString is never called on a null. For example, a size of
            // 250 comes back as 250 unless the helper flags the text "250".
            if (ad_size == null || CommanUtils.isValidatEmptyWithZero(ad_size.toString())) {
                return Long.valueOf(0);
            } else {
                return ad_size;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This is reached only after an exception has been printed, so the caller still receives 0
        // rather than an error.
        return 0L;
    }

    public void setAd_size(Long ad_size) {
        try {
            if (ad_size == null || CommanUtils.isValidatEmptyWithZero(ad_size.toString())) {
                this.ad_size = Long.valueOf(0);
            } else {
                this.ad_size = ad_size;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // If the guard throws, the assignment above never ran, so 0 is stored here and the old
            // value is not kept.
            this.ad_size = 0L;
        }

    }
}
