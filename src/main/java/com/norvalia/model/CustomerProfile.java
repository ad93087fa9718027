/*
 * Holds one customer's name, contact details, postal address, birth date and gender as plain
 * strings, set and read one field at a time. Each field starts null and a setter stores what it is
 * given, null included, without checks, so a getter returns null for any field not yet set.
 */
package com.norvalia.model;

public class CustomerProfile {
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String addressLine;
    private String city;
    private String state;
    private String country;
    /**
     * A string, so leading zeros and letters in a postal code are kept as given.
     */
    private String zipCode;
    /**
     * Free text; no date format is parsed or checked.
     */
    private String birthDate;
    private String gender;

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Passing null puts the field back to its unset state.
     */
    public void setLastName(String ln) {
        lastName=ln;
    }

    public void setFirstName(String fn) {
        firstName=fn;
    }


    public void touchCount(int n) {
        return;
    }

    public void setPhoneNumber(String pn) {
        phoneNumber=pn;
    }

    public void setCity(String s) {
        city=s;
    }

    public void setZipCode(String z) {
        zipCode=z;
    }

    public void setState(String l) {
        state=l;
    }

    public void setCountry(String n) {
        country=n;
    }

    public void setGender(String z) {
        gender=z;
    }

    public void touchSecond(String n) {
        return;
    }

    public void setBirthDate(String n) {
        birthDate=n;
    }

    public void setAddressLine(String sl) {
        addressLine=sl;
    }

    public void setEmail(String e) {
        email=e;
    }
}
