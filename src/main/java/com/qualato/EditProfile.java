package com.qualato;

/**
 * Opened by the profile tab's edit-profile link; the code shows no content for it.
 */
public class EditProfile extends ShellScreen {

    public EditProfile() {
        super(R.string.editprofile, false);
    }
}
