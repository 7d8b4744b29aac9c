/*
 * Lets the user choose the theme colour. On creation it binds six check-mark images and shows
 * exactly one, the one matching the stored style. selectStyle saves the touched swatch's
 * background colour through appSettings and refreshes the marks. toMain starts a new MainActivity
 * and closes this screen; it also closes itself when the user leaves the app.
 */
package com.valsadex.kdvhesapla;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.BaseActivity;

public class TemaAyar extends BaseActivity {
    public ImageView blackImage;
    public ImageView blueImage;
    public ImageView greenImage;
    public ImageView orangeImage;
    public ImageView purpleImage;
    public ImageView redImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_temayar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bindViews();
        updateSelection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Seçilen öğenin id' sini tutar
        int id = item.getItemId();

        // Share and more-apps are handled the same way as on the main screen; the temaAyar item is
        // not handled here and goes to super.
        if (id == R.id.paylas) {
            Intent paylasIntent = new Intent(Intent.ACTION_SEND);
            paylasIntent.setType("text/plain");
            paylasIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(paylasIntent, getResources().getString(R.string.paylas_baslik)));
            return false;
        }
        else if (id == R.id.moreapp) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
            }
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUserLeaveHint() {

        super.onUserLeaveHint();
        // Finishing when the user leaves via Home or a similar action keeps this screen out of the
        // back stack.
        finish();

    }

    public void bindViews() {

        blackImage = findViewById(R.id.ivblack);
        greenImage = findViewById(R.id.ivgreen);
        redImage = findViewById(R.id.ivred);
        orangeImage = findViewById(R.id.ivorange);
        blueImage = findViewById(R.id.ivblue);
        purpleImage = findViewById(R.id.ivpurple);

    }

    /**
     * Each of five marks is shown only for its own exact colour int, and orange whenever none of
     * those five match. The five constants are distinct, so exactly one mark is ever visible. The
     * stored default -12607520 matches none of them, so with nothing saved the orange mark is
     * shown.
     */
    public void updateSelection() {
        //Kayıtlı tema rengini al
        int currStyle = appSettings.getStyle();

        if (currStyle == -10453621)
            blackImage.setVisibility(View.VISIBLE);
        else
            blackImage.setVisibility(View.INVISIBLE);

        if (currStyle == -11751600)
            greenImage.setVisibility(View.VISIBLE);
        else
            greenImage.setVisibility(View.INVISIBLE);

        if (currStyle == -1799638)
            redImage.setVisibility(View.VISIBLE);
        else
            redImage.setVisibility(View.INVISIBLE);

        //Turuncu, tanınmayan renklerde de seçili gösterilir
        if (currStyle != -10453621 && currStyle != -11751600 && currStyle != -1799638
                && currStyle != -14575885 && currStyle != -6543440)
            orangeImage.setVisibility(View.VISIBLE);
        else
            orangeImage.setVisibility(View.INVISIBLE);

        if (currStyle == -14575885)
            blueImage.setVisibility(View.VISIBLE);
        else
            blueImage.setVisibility(View.INVISIBLE);

        if (currStyle == -6543440)
            purpleImage.setVisibility(View.VISIBLE);
        else
            purpleImage.setVisibility(View.INVISIBLE);
    }

    //Dokunulan rengi kaydeder ve işareti ona taşır
    public void selectStyle(View view) {
        // The touched view's background must be a ColorDrawable, or the cast fails. Its exact
        // colour int becomes the stored style, so a swatch whose colour differs from the constants
        // in updateSelection ends up marked as orange.
        appSettings.setStyle(((ColorDrawable) view.getBackground()).getColor());
        updateSelection();
    }

    public void toMain(View view) {
        // The new MainActivity will not reopen this screen, because openThemeSettings stored
        // show_again as false before the first launch.
        Intent showMain = new Intent(TemaAyar.this, MainActivity.class);
        //yeni activity başlatıyoruz
        startActivity(showMain);
        super.onBackPressed();
        finish();
    }
}
