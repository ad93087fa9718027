/*
 * Keeps app-wide login, session, payment and contact values in static fields, so every part of the
 * app in one process shares one copy through static getters and setters. A setter replaces the
 * stored value as given, with no checks, and a getter returns whatever was last stored, null
 * included. Values live only in memory and are gone when the process ends. Most strings start as
 * "", but themeName, shareLink, footerText, the two arrays and the String fields declared from
 * memberCode on start as null, so readers of those must handle null.
 */
package com.norvalia.model;

/**
 * Every member is static, so an instance would carry no state of its own; callers use the class
 * name.
 */
public class AppSettings {
    /**
     * Defaults to false and is set apart from smsPin, so storing a pin does not make one required.
     */
    private static boolean smsPinRequired = false;
    /**
     * Package-private, so classes in com.norvalia.model can assign this without going through
     * setLongitude.
     */
    static String longitude = "";
    /**
     * Stored exactly as given; nothing here adds or strips a trailing slash or checks the scheme.
     */
    private static String apiBaseUrl = "";
    /**
     * Package-private like longitude, so it can also be written directly within this package.
     */
    static String latitude = "";
    private static String supportEmail = "";
    /**
     * Unlike most strings here it starts as null, so code comparing the theme name should guard
     * against null until setThemeName runs.
     */
    private static String themeName = null;
    private static String logoUrl = "";
    /**
     * statusCode, responseCode and txnStatus are three unrelated fields; setting one never updates
     * another.
     */
    private static String statusCode = "";
    private static String orderNumber = "";
    private static String merchantCode = "";
    /**
     * Dates and times such as startDate, tokenExpiry and lastSyncTime are plain strings; no format
     * is parsed or compared here.
     */
    private static String startDate = "";
    private static String pinCode = "";
    private static String receiptId = "";
    /**
     * A free string with no link to amount; nothing in this class formats amounts with it.
     */
    private static String currency = "";
    /**
     * Separate from SessionSettings.appVersion; a value set in one class is not visible through
     * the other.
     */
    private static String appVersion = "";
    private static String providerName = "";
    private static String mobileNumber = "";
    private static String chatNumber = "";
    /**
     * Amounts are kept as text, so no parsing, rounding or formatting happens here; amount and
     * rechargeAmount are also independent of each other.
     */
    private static String amount = "";
    private static String transactionId = "";
    private static String paymentMode = "";
    private static String deviceModel = "";
    /**
     * Null until set; setAllowedTypes keeps the caller's array itself rather than a copy, so later
     * writes to that array show through getAllowedTypes.
     */
    private static String[] allowedTypes = null;
    /**
     * errorMessage, statusMessage and responseMessage are three independent slots; none clears or
     * fills another.
     */
    private static String errorMessage = "";
    private static String statusMessage = "";
    private static String responseMessage = "";
    private static String imageUrl = "";
    private static String smsPin = "";
    private static String requiredLevel = "";
    private static String tokenExpiry = "";
    /**
     * Stored as the string given, so leading zeros and spaces survive and no length check applies.
     */
    private static String cardNumber = "";
    private static String lastSyncTime = "";
    private static String responseCode = "";
    /**
     * Package-private, so it can be written directly as well as through setAccuracy.
     */
    static String accuracy = "";
    private static String bankName = "";
    private static String otpCode = "";
    /**
     * Starts as null, as footerText does, so getShareLink can return null before any setShareLink
     * call.
     */
    private static String shareLink = null;
    /**
     * Separate from SessionSettings.deviceId; neither class copies one into the other.
     */
    private static String deviceId = "";
    private static String footerText = null;
    private static String bannerText = "";
    /**
     * Kept as text, so leading zeros in an account number are preserved, which an int or long
     * field would lose.
     */
    private static String accountNumber = "";
    /**
     * Stored as given, with no case change or length check, so values differing only in case are
     * kept as different strings.
     */
    private static String ifscCode = "";
    private static String txnStatus = "";
    private static String rechargeAmount = "";
    private static String serviceId = "";
    /**
     * These start at 0, and their setters accept any int, including negative values.
     */
    private static int pageCount = 0;
    /**
     * Nothing here keeps selectedIndex within maxItems or pageCount; each int is stored
     * independently of the others.
     */
    private static int selectedIndex = 0;
    private static int maxItems = 0;
    private static int walletType = 0;
    /**
     * False until setLoggedIn(true); changing it touches no other field, so stored balance and
     * login values stay in place after setLoggedIn(false).
     */
    private static boolean loggedIn = false;

    /**
     * One app-wide value, separate from the bankName that each TransferRecord holds for itself.
     */
    public static String getBankName() {
        return bankName;
    }
   public static void setAmount(String amount) {
       AppSettings.amount = amount;
   }

    public static String getLongitude() {
        return longitude;
    }

    /**
     * One app-wide value, separate from the orderId that each OrderRecord holds for itself.
     */
    public static void setOrderNumber(String orderNumber) {
        AppSettings.orderNumber = orderNumber;
    }

    public static String getAmount() {

        return amount;
    }

    public static void setPaymentMode(String m) {
        paymentMode = m;
    }

    public static String getOrderNumber() {
        return orderNumber;
    }

    public static void setReceiptId(String receiptId) {
        AppSettings.receiptId = receiptId;
    }

    public static String getPaymentMode() {
        return paymentMode;
    }

    public static void setMobileNumber(String mobileNumber) {
        AppSettings.mobileNumber = mobileNumber;
    }

    public static String getReceiptId() {
        return receiptId;
    }

    public static void setDeviceId(String deviceId) {
        AppSettings.deviceId = deviceId;
    }

    public static String getMobileNumber() {
        return mobileNumber;
    }

    public static void setSelectedIndex(int selectedIndex) {
        AppSettings.selectedIndex = selectedIndex;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setBannerText(String bannerText) {
        AppSettings.bannerText = bannerText;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void touchBanner(String n) {
        return;
    }
    public static String getBannerText() {
        return bannerText;
    }

    /**
     * Passing null returns footerText to its starting state.
     */
    public static void setFooterText(String f) {
        footerText = f;
    }

    public static String getFooterText() {
        return footerText;
    }

    public static void setServiceId(String serviceId) {
        AppSettings.serviceId = serviceId;
    }

    public static String getServiceId() {
        return serviceId;
    }

    public static void touchService(String n) {
        return;
    }

    public static String getCurrency() {
        return currency;
    }

    public static void setCurrency(String currency) {
        AppSettings.currency = currency;
    }

    public static String getRechargeAmount() {
        return rechargeAmount;
    }

    public static void setRechargeAmount(String r) {
        rechargeAmount = r;

    }

    public static String getThemeName() {
        return themeName;
    }

    public static void setThemeName(String themeName) {
        AppSettings.themeName = themeName;
    }

    public static String getRequiredLevel() {
        return requiredLevel;
    }

    public static void setRequiredLevel(String requiredLevel) {
        AppSettings.requiredLevel = requiredLevel;
    }

    public static boolean isSmsPinRequired() {
        return smsPinRequired;
    }

    public static void setSmsPinRequired(boolean smsPinRequired) {
        AppSettings.smsPinRequired = smsPinRequired;
    }

    /**
     * Returns the same array object each time, or null before any setAllowedTypes call.
     */
    public static String[] getAllowedTypes() {
        return allowedTypes;
    }

    public static void setAllowedTypes(String[] allowedTypes) {
        AppSettings.allowedTypes = allowedTypes;
    }

    public static String getSmsPin() {
        return smsPin;
    }

    public static void setSmsPin(String smsPin) {
        AppSettings.smsPin = smsPin;
    }

    public static int getMaxItems() {
        return maxItems;
    }

    public static void touchItems(String s) {
        return;
    }

    public static String getStatusCode() {
        return statusCode;
    }

    public static void setMaxItems(int maxItems) {
        AppSettings.maxItems = maxItems;
    }

    public static String getMerchantCode() {
        return merchantCode;
    }

    public static void setStatusCode(String statusCode) {
        AppSettings.statusCode = statusCode;
    }

    public static String getProviderName() {
        return providerName;
    }

    public static void setMerchantCode(String merchantCode) {
        AppSettings.merchantCode = merchantCode;
    }

    public static String getResponseMessage() {
        return responseMessage;
    }

    public static void touchResponse(String s) {
        return;
    }

    public static void setShareLink(String shareLink) {
        AppSettings.shareLink = shareLink;
    }

    public static void setProviderName(String providerName) {
        AppSettings.providerName = providerName;
    }

    public static void setAccuracy(String accuracy) {
        AppSettings.accuracy = accuracy;
    }

    public static void setResponseMessage(String responseMessage) {
        AppSettings.responseMessage = responseMessage;
    }

    public static String getShareLink() {
        return shareLink;
    }

    /**
     * pinCode, smsPin and otpCode are separate strings, and the int set by setOtp is a fourth,
     * unrelated value.
     */
    public static void setPinCode(String pin) {
        pinCode = pin;
    }

    public static String getAccuracy() {
        return accuracy;
    }

    public static void setStartDate(String startDate) {
        AppSettings.startDate = startDate;
    }

    public static String getPinCode() {
        return pinCode;
    }
    public static void setLoggedIn(boolean loggedIn) {
        AppSettings.loggedIn = loggedIn;
    }

    public static String getStartDate() {
        return startDate;
    }

    public static void setApiBaseUrl(String b) {
        apiBaseUrl = b;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setImageUrl(String imageUrl) {
        AppSettings.imageUrl = imageUrl;
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static void setLogoUrl(String s) {
        logoUrl = s;
    }

    public static String getImageUrl() {
        return imageUrl;
    }

    public static void setSupportEmail(String supportEmail) {
        AppSettings.supportEmail = supportEmail;
    }

    public static String getLogoUrl() {
        return logoUrl;
    }

    public static void setLastSyncTime(String lastSyncTime) {
        AppSettings.lastSyncTime = lastSyncTime;
    }

    public static String getSupportEmail() {
        return supportEmail;
    }

    public static void setAppVersion(String v) {
        appVersion = v;
    }

    public static String getLastSyncTime() {
        return lastSyncTime;
    }

    public static void setDeviceModel(String deviceModel) {
        AppSettings.deviceModel = deviceModel;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * Keeps the message until it is overwritten; there is no reset, so an earlier message stays
     * readable later unless a caller stores "" again.
     */
    public static void setErrorMessage(String errorMessage) {
        AppSettings.errorMessage = errorMessage;
    }

    public static String getDeviceModel() {
        return deviceModel;
    }

    public static void setPageCount(int pageCount) {
        AppSettings.pageCount = pageCount;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    public static void setChatNumber(String chatNumber) {
        AppSettings.chatNumber = chatNumber;
    }

    public static int getPageCount() {
        return pageCount;
    }

    public static void setAccountNumber(String accountNumber) {
        AppSettings.accountNumber = accountNumber;
    }

    public static String getChatNumber() {
        return chatNumber;
    }

    public static void setWalletType(int walletType) {
        AppSettings.walletType = walletType;
    }

    public static String getAccountNumber() {
        return accountNumber;
    }

    public static void setTransactionId(String transactionId) {
        AppSettings.transactionId = transactionId;
    }

    public static int getWalletType() {
        return walletType;
    }

    public static void setIfscCode(String ifscCode) {
        AppSettings.ifscCode = ifscCode;
    }

    public static String getTransactionId() {
        return transactionId;
    }

    public static void setTxnStatus(String t) {
        txnStatus = t;
    }

    public static String getIfscCode() {
        return ifscCode;
    }

    public static void setTokenExpiry(String tokenExpiry) {
        AppSettings.tokenExpiry = tokenExpiry;
    }

    public static String getTxnStatus() {
        return txnStatus;
    }

    public static void setStatusMessage(String statusMessage) {
        AppSettings.statusMessage = statusMessage;
    }

    public static String getTokenExpiry() {
        return tokenExpiry;
    }

    public static void setCardNumber(String cardNumber) {
        AppSettings.cardNumber = cardNumber;
    }

    public static String getStatusMessage() {
        return statusMessage;
    }

    public static void setLatitude(String latitude) {
        AppSettings.latitude = latitude;
    }

    public static String getCardNumber() {
        return cardNumber;
    }

    public static void setOtpCode(String otpCode) {
        AppSettings.otpCode = otpCode;
    }

    /**
     * Latitude, longitude and accuracy are kept as text and never parsed, so any string, ""
     * included, is accepted and returned unchanged.
     */
    public static String getLatitude() {
        return latitude;
    }

    public static void setBankName(String bankName) {
        AppSettings.bankName = bankName;
    }

    public static String getOtpCode() {
        return otpCode;
    }

    public static void setResponseCode(String responseCode) {
        AppSettings.responseCode = responseCode;
    }

    public static String getResponseCode() {
        return responseCode;
    }

    /**
     * The only public way to set longitude. Same-package classes can also assign the field
     * directly.
     */
    public static void setLongitude(String longitude) {
        AppSettings.longitude = longitude;
    }

    /**
     * Login and balance values. The strings start empty.
     */
    private static String balance = "";
    /**
     * balance, discount and outstanding are independent strings; none is computed from the others,
     * and no number format is checked.
     */
    private static String discount = "";
    private static String outstanding = "";
    /**
     * Separate from mobileNumber; setting one leaves the other unchanged.
     */
    private static String loginMobileNo = "";
    private static String loginPassword = "";
    private static String memberType = "";
    /**
     * No reply field is known for this one, so it stays "" and BasePage keeps its default.
     */
    private static String miniStatementMemberType = "";
    /**
     * Login MVER, VER and PATH: the app versions below which an update is mandatory or offered, and
     * the update link.
     */
    private static String mandatoryVersion = "";
    /**
     * Both version strings stay "" until their setters run; comparing them with the installed
     * version is left to callers, as these are plain strings.
     */
    private static String optionalVersion = "";
    private static String updateUrl = "";
    /**
     * Null until set, and stored by reference like allowedTypes, so a caller must null-check
     * before indexing it.
     */
    private static String[] memberRights = null;
    /**
     * False until setClickToCallEnabled(true); no other method changes it.
     */
    private static boolean clickToCallEnabled = false;
    /**
     * firstName and lastName start as "" and are not joined anywhere in this class.
     */
    private static String firstName = "";
    private static String lastName = "";
    /**
     * Login fields that are stored but read nowhere.
     */
    private static String memberCode, birthDate, commission, city, email, pattern, firm, address, smsTo,
            memberId, loginLogId, parentId, parentFirm, statusFlag, cti, pgs, an,
            pcn, pc;
    /**
     * These ints have no initializer, so they start at 0.
     */
    private static int stId, chn, otp;
    /**
     * The care details of the login reply, shown by ContactUs.
     */
    private static String contactNo, contactEmail, contactSite, contactAddress1, contactAddress2, contactAddress3,
            contactCity, contactState;

    public static String getBalance() {
        return balance;
    }

    public static void setBalance(String balance) {
        AppSettings.balance = balance;
    }

    public static String getDiscount() {
        return discount;
    }

    public static void setDiscount(String discount) {
        AppSettings.discount = discount;
    }

    public static String getOutstanding() {
        return outstanding;
    }

    public static void setOutstanding(String outstanding) {
        AppSettings.outstanding = outstanding;
    }

    public static String getLoginMobileNo() {
        return loginMobileNo;
    }

    public static void setLoginMobileNo(String loginMobileNo) {
        AppSettings.loginMobileNo = loginMobileNo;
    }

    public static String getLoginPassword() {
        return loginPassword;
    }

    public static void setLoginPassword(String loginPassword) {
        AppSettings.loginPassword = loginPassword;
    }

    public static String getMemberType() {
        return memberType;
    }

    public static void setMemberType(String memberType) {
        AppSettings.memberType = memberType;
    }

    public static String getFirstName() {
        return firstName;
    }

    public static void setFirstName(String firstName) {
        AppSettings.firstName = firstName;
    }

    public static String getLastName() {
        return lastName;
    }

    public static void setLastName(String lastName) {
        AppSettings.lastName = lastName;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes what every later caller
     * sees.
     */
    public static String[] getMemberRights() {
        return memberRights;
    }

    public static void setMemberRights(String[] memberRights) {
        AppSettings.memberRights = memberRights;
    }

    public static boolean isClickToCallEnabled() {
        return clickToCallEnabled;
    }

    public static void setClickToCallEnabled(boolean clickToCallEnabled) {
        AppSettings.clickToCallEnabled = clickToCallEnabled;
    }

    public static String getMiniStatementMemberType() {
        return miniStatementMemberType;
    }

    public static String getMandatoryVersion() {
        return mandatoryVersion;
    }

    /**
     * Login MVER.
     */
    public static void setMandatoryVersion(String mandatoryVersion) {
        AppSettings.mandatoryVersion = mandatoryVersion;
    }

    public static String getOptionalVersion() {
        return optionalVersion;
    }

    /**
     * Login VER.
     */
    public static void setOptionalVersion(String optionalVersion) {
        AppSettings.optionalVersion = optionalVersion;
    }

    public static String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * Login PATH.
     */
    public static void setUpdateUrl(String updateUrl) {
        AppSettings.updateUrl = updateUrl;
    }

    public static void setMemberCode(String memberCode) {
        AppSettings.memberCode = memberCode;
    }

    public static void setBirthDate(String birthDate) {
        AppSettings.birthDate = birthDate;
    }

    public static void setCommission(String commission) {
        AppSettings.commission = commission;
    }

    public static void setCity(String city) {
        AppSettings.city = city;
    }

    public static void setEmail(String email) {
        AppSettings.email = email;
    }

    public static void setPattern(String pattern) {
        AppSettings.pattern = pattern;
    }

    public static void setFirm(String firm) {
        AppSettings.firm = firm;
    }

    public static void setAddress(String address) {
        AppSettings.address = address;
    }

    public static void setSmsTo(String smsTo) {
        AppSettings.smsTo = smsTo;
    }

    public static void setMemberId(String memberId) {
        AppSettings.memberId = memberId;
    }

    public static void setLoginLogId(String loginLogId) {
        AppSettings.loginLogId = loginLogId;
    }

    /**
     * Returns null, not "", until setContactNo runs, like the other contact getters.
     */
    public static String getContactNo() {
        return contactNo;
    }

    public static String getContactEmail() {
        return contactEmail;
    }

    public static String getContactSite() {
        return contactSite;
    }

    /**
     * The three address lines, city and state, one per line.
     */
    public static String getContactAddress() {
        // Joins five fields with four line breaks, so the result always has five lines; an unset
        // part becomes the text "null" and an empty one a blank line. With only address line one
        // set to "A", the result is "A\nnull\nnull\nnull\nnull".
        return contactAddress1 + "\n" + contactAddress2 + "\n" + contactAddress3 + "\n" + contactCity + "\n" + contactState;
    }

    public static void setContactNo(String contactNo) {
        AppSettings.contactNo = contactNo;
    }

    public static void setContactEmail(String contactEmail) {
        AppSettings.contactEmail = contactEmail;
    }

    public static void setContactSite(String contactSite) {
        AppSettings.contactSite = contactSite;
    }

    /**
     * Each address part has its own setter; getContactAddress reads all five at call time, so
     * there is no joined value to refresh.
     */
    public static void setContactAddress1(String contactAddress1) {
        AppSettings.contactAddress1 = contactAddress1;
    }

    public static void setContactAddress2(String contactAddress2) {
        AppSettings.contactAddress2 = contactAddress2;
    }

    public static void setContactAddress3(String contactAddress3) {
        AppSettings.contactAddress3 = contactAddress3;
    }

    public static void setContactCity(String contactCity) {
        AppSettings.contactCity = contactCity;
    }

    public static void setContactState(String contactState) {
        AppSettings.contactState = contactState;
    }

    public static void setParentId(String parentId) {
        AppSettings.parentId = parentId;
    }

    public static void setParentFirm(String parentFirm) {
        AppSettings.parentFirm = parentFirm;
    }

    public static void setStatusFlag(String statusFlag) {
        AppSettings.statusFlag = statusFlag;
    }

    public static void setCti(String cti) {
        AppSettings.cti = cti;
    }

    public static void setPgs(String pgs) {
        AppSettings.pgs = pgs;
    }

    public static void setAn(String an) {
        AppSettings.an = an;
    }

    public static void setPcn(String pcn) {
        AppSettings.pcn = pcn;
    }

    public static void setPc(String pc) {
        AppSettings.pc = pc;
    }

    /**
     * stId, chn and otp take ints, so text values must be parsed by the caller first.
     */
    public static void setStId(int stId) {
        AppSettings.stId = stId;
    }

    public static void setChn(int chn) {
        AppSettings.chn = chn;
    }

    public static void setOtp(int otp) {
        AppSettings.otp = otp;
    }
}
