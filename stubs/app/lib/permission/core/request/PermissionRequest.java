/*
 * Stand-in for the permission library's PermissionRequest (lib.permission.core.*; no served library
 * has this API): request() reports already granted permissions to the listener and asks the
 * platform for the others (the answer reaches the activity's onRequestPermissionsResult).
 */
package lib.permission.core.request;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import lib.permission.core.listener.PermissionListener;
import lib.permission.core.model.PermissionType;

public class PermissionRequest {

    private final Builder builder;

    private PermissionRequest(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void request() {
        ArrayList<String> granted = new ArrayList<>();
        for (String permission : builder.type.getPermissions()) {
            if (ContextCompat.checkSelfPermission(builder.activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        if (granted.size() == builder.type.getPermissions().length) {
            builder.listener.onPermissionsGranted(builder.requestCode, granted);
        } else {
            ActivityCompat.requestPermissions(builder.activity, builder.type.getPermissions(), builder.requestCode);
        }
    }

    public static class Builder {
        Activity activity;
        int requestCode;
        PermissionListener listener;
        PermissionType type;
        String rationale;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder withListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withType(PermissionType type) {
            this.type = type;
            return this;
        }

        public Builder withRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
