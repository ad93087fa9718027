/*
 * Shows the signed-in user's profile panel: name, mobile number and outstanding amount from
 * AppSettings, the app version in a footer, a bundled profile image and a two-entry menu for KYC
 * upload and settings. Tapping the footer opens the website, the edit link opens EditProfile
 * through onClick, and the logout link hands off to BaseActivity.logout. All views are bound and
 * filled in one pass of onCreateView.
 */
package com.qualato.billpay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.model.AppSettings;
import com.norvalia.model.SessionSettings;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.qualato.BaseActivity;
import com.qualato.EditProfile;
import com.qualato.R;
import com.qualato.adapter.MenuAdapter;
import com.qualato.model.MenuItem2;

import java.util.ArrayList;
import java.util.Objects;

public class ProfileFragment extends Fragment implements View.OnClickListener{

   /**
    * Opened with ACTION_VIEW when the version footer is tapped.
    */
   static String websiteUrl="http://www.paygrid.example/";
   TextView outstandingText, footerText, nameText, mobileText, editProfileText, logoutText;
   ImageView profileImage;
   RecyclerView menuList;
   /**
    * A BaseActivity created directly instead of taken from the host; it is used only to call
    * logout with this fragment's context.
    */
   BaseActivity baseActivity = new BaseActivity();
    /**
     * Built fresh on every onCreateView, so the menu holds exactly the KYC and settings entries
     * each time.
     */
    ArrayList<MenuItem2> menuItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.profile_fregment, container, false);

        menuList=rootView.findViewById(R.id.manu_list);
        profileImage = rootView.findViewById(R.id.profile_pic);
        editProfileText = rootView.findViewById(R.id.nav_header_edit_profile);
        logoutText = rootView.findViewById(R.id.logout);
        nameText = rootView.findViewById(R.id.nav_header_name);
        mobileText = rootView.findViewById(R.id.nav_header_mobile);
        outstandingText = rootView.findViewById(R.id.outstandingValue);
        footerText = rootView.findViewById(R.id.footer_login);
        footerText.setText("Version: "+SessionSettings.getAppVersion());
        // First and last name are joined with one space, so an empty last name leaves a trailing
        // space.
        nameText.setText(AppSettings.getFirstName() + " " + AppSettings.getLastName());
        mobileText.setText(AppSettings.getMobileNumber());
        // Prefixes the outstanding with "O/S: ₹ "; a value of "250.00" shows "O/S: ₹ 250.00".
        outstandingText.setText("O/S: "+"\u20b9 " + AppSettings.getOutstanding());
        menuItems=new ArrayList<MenuItem2>();
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the website URI to whichever app handles ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));
                startActivity(i);
                ((Activity)getContext()).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });
        // Loads a bundled drawable rather than a user photo, with memory and network caching off.
        // fit() sizes it to the ImageView, so decoding waits until the view has been measured.
        RequestCreator creator = Picasso.get().load(R.drawable.profileimagenotavailable);
        creator.networkPolicy(NetworkPolicy.NO_CACHE);
        creator.memoryPolicy(MemoryPolicy.NO_CACHE);
        creator.fit();
        creator.placeholder(R.drawable.profileimagenotavailable);
        creator.into(profileImage);

        // This fragment handles the click in its own onClick, keyed by view id.
        editProfileText.setOnClickListener(this);
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                baseActivity.logout(getContext());
            }
        });
        String kyc =getResources().getString(R.string.kyc_upload);
        String settings =getResources().getString(R.string.setting);

        // Both entries start with id 0 and empty text, and then get their title and icon name
        // through setters.
        MenuItem2 kycMenu = new MenuItem2(0,"");
        kycMenu.setTitle(kyc);
        kycMenu.setIconName("ic_kyc_black");
        menuItems.add(kycMenu);

        MenuItem2 settingMenu = new MenuItem2(0,"");
        settingMenu.setTitle(settings);
        settingMenu.setIconName("ic_settings");
        menuItems.add(settingMenu);


        MenuAdapter menuAdapter = new MenuAdapter(getContext(),menuItems);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setItemAnimator(new DefaultItemAnimator());
        menuList.setAdapter(menuAdapter);

        return rootView;



    }

    @Override
    public void onClick(View v) {
        // Only the edit-profile link is routed here; any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.nav_header_edit_profile:

                Intent intent=new Intent(getActivity(), EditProfile.class);
                getContext().startActivity(intent);
                // The slide transition is applied right after EditProfile is started;
                // requireNonNull throws if the fragment has no activity.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            default:
                break;
        }
    }
}
