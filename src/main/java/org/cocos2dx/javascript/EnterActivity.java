/*
 * Shows one text field prefilled from the launching intent's "default" extra and, when the button
 * is pressed, returns the edited text to the caller as the "text" extra. The result code is
 * s_iActivityResultId, so the caller must match on that value rather than on RESULT_OK.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.note7g.minigame.dreamhome.R;

import java.util.Locale;

public class EnterActivity extends Activity
{
    static public int s_iActivityResultId = 89762;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);

        Bundle bundle = getIntent().getExtras();
        String msg = bundle.getString("default");
        // A missing "default" extra leaves the field empty.
        if (msg==null) msg="";
        SDKWrapper.n7jlog( "EnterActivity:default:msg:"+msg);

        final EditText editText = findViewById(R.id.textView);
        editText.setText(msg);
        // Puts the cursor after the prefilled text.
        editText.setSelection(msg.length());

        Button button = findViewById(R.id.button);
        // Only a Chinese system language relabels the button; other languages keep the layout's
        // label.
        if (getLanguage().equals("zh"))button.setText("确定");
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {

                String msg = editText.getText().toString();
                SDKWrapper.n7jlog("EnterActivity:msg:"+msg);
                Intent mIntent = new Intent();

                //设置返回数据
                mIntent.putExtra("text", msg);

                //设置返回码和返回携带的数据
                EnterActivity.this.setResult(s_iActivityResultId, mIntent);
                finish();
            }
        });
    }

    private String getLanguage() {
        Locale locale;
        // API 24 and later read the first entry of the locale list; older versions read the
        // configuration's single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }
}
