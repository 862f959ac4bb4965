// Stand-in for the Ipaynow plugin's pay screen: no payment can be made here, so it closes at once with pay_result "cancel".
package com.ipaynow.plugin.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayCancelActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        setResult(RESULT_OK, result);
        finish();
    }
}
