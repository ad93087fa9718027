/*
 * Stand-in for the Eko AEPS SDK screen (in.co.eko.ekopay.EkoPayActivity; vendor AAR, not served):
 * shows the extras it was handed; "Done" returns RESULT_OK with a "result" extra, back returns
 * RESULT_CANCELED.
 */
package in.co.eko.ekopay;

import android.content.Intent;

import com.qualato.stub.sdk.HandedExtrasActivity;

public class EkoPayActivity extends HandedExtrasActivity {

    @Override
    protected String title() {
        return "AEPS SDK stand-in";
    }

    @Override
    protected Intent doneResult() {
        return new Intent().putExtra("result", "{\"product\":\"" + getIntent().getStringExtra("product") + "\",\"status\":\"done\"}");
    }
}
