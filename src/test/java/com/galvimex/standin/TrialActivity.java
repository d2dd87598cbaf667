package com.galvimex.standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;

public class TrialActivity extends Activity {
    TextView status;
    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        LinearLayout l = new LinearLayout(this);
        l.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setText("loading");
        status.setId(android.R.id.text1);
        l.addView(status);
        Button ask = new Button(this);
        ask.setText("Ask");
        ask.setOnClickListener(v -> new AlertDialog.Builder(this).setTitle("Pick one")
            .setItems(new String[]{"Alpha", "Beta"}, (d, which) -> {
                status.setText("picked " + which);
                new Handler(Looper.getMainLooper()).postDelayed(() -> startActivityForResult(new Intent(this, Trial2Activity.class), 7), 1500);
            }).show());
        l.addView(ask);
        setContentView(l);
        new Thread(() -> {
            try {
                Thread.sleep(300);
                HttpURLConnection c = (HttpURLConnection) new URL("https://probe.example/v1/hello").openConnection();
                String s = c.getResponseCode() + " " + new String(c.getInputStream().readAllBytes()).trim();
                runOnUiThread(() -> status.setText(s));
            } catch (Exception e) {
                runOnUiThread(() -> status.setText("error " + e));
            }
        }).start();
    }
    @Override protected void onActivityResult(int rq, int rc, Intent data) {
        Toast.makeText(this, "result " + rq + " " + rc + " " + (data == null ? null : data.getStringExtra("x")), Toast.LENGTH_SHORT).show();
    }
    public static class Trial2Activity extends Activity {
        @Override protected void onCreate(Bundle b) {
            super.onCreate(b);
            Button done = new Button(this);
            done.setText("Done");
            done.setOnClickListener(v -> { setResult(RESULT_OK, new Intent().putExtra("x", "y")); finish(); });
            setContentView(done);
        }
    }
}
