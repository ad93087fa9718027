/*
 * Builds a one-entry menu and shows it in a vertical list through MenuAdapter. The entry is
 * created with id 0 and an empty title. It is then given the localized change-mobile title and the
 * ic_settings icon name.
 */
package com.qualato;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualato.adapter.MenuAdapter;
import com.qualato.model.MenuItem2;

import java.util.ArrayList;

/**
 * Settings screen, opened by the profile tab's settings row. Its one row opens ChangeMobNo, which
 * returns here.
 */
public class settingList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_list);

        ArrayList<MenuItem2> menuItems = new ArrayList<>();
        MenuItem2 changeMobile = new MenuItem2(0, "");
        changeMobile.setTitle(getResources().getString(R.string.changemobileno));
        changeMobile.setIconName("ic_settings");
        menuItems.add(changeMobile);

        RecyclerView settingRecycler = findViewById(R.id.setting_recycler_view);
        // Without a layout manager a RecyclerView lays out no rows.
        settingRecycler.setLayoutManager(new LinearLayoutManager(this));
        settingRecycler.setAdapter(new MenuAdapter(this, menuItems));
    }
}
