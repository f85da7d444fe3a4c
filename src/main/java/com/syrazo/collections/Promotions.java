/*
 * Shows the promotions layout; back returns to the main screen with a fade, and promoLauncher
 * opens a page chosen by the tapped view's id.
 */
package com.syrazo.collections;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class Promotions extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.promotions);
    }

    @Override
    public void onStart() {
       super.onStart();
    }

    public void back (View v){
    // Starts the main activity and then finishes this screen so it leaves the back stack; the fade
    // override follows both calls.
    Intent home = new Intent(Promotions.this, MainActivity.class);
    startActivity(home);
    finish();
    overridePendingTransition(R.anim.fadeon, R.anim.fadeoff);
    }

    public void promoLauncher (View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
         // The view id picks the target: the sign-up entry uses its own intent and a web page, the
         // other three open store detail pages through the shared intent, and any other id does
         // nothing.
         switch(v.getId())
         {
         case R.id.exclusive:
        	 Intent signup = new Intent(Intent.ACTION_VIEW);
        	 signup.setData(Uri.parse("http://signup.example/list"));
      	     startActivity(signup);
        	 break;

         case R.id.texas:
        	 intent.setData(Uri.parse("market://details?id=com.syrazo.texas"));
        	 startActivity(intent);
        	 break;

         case R.id.angry:
        	 intent.setData(Uri.parse("market://details?id=com.syrazo.angryemojis"));
        	 startActivity(intent);
             break;

         case R.id.sad:
        	 intent.setData(Uri.parse("market://details?id=com.syrazo.sademojis"));
        	 startActivity(intent);
        	 break;
         }

    }

    @Override
    public void onStop() {
       super.onStop();
    }

}
