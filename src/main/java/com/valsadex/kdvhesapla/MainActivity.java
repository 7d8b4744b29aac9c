/*
 * Runs the VAT calculator screen: onCreate opens the theme picker on first launch, sets up banner
 * and interstitial ads, binds the input and result views and wires the buttons. Every calculation
 * goes through calculate, which reads the amount and a whole-number rate, then fills two result
 * blocks: tax added on top of the amount, and tax extracted from an amount that already includes
 * it. The rate shortcut buttons also try to show an interstitial, and its listener requests a new
 * one after each close. The share button and menu send the displayed results or a store link, or
 * open the theme screen.
 */
package com.valsadex.kdvhesapla;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.BaseActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends BaseActivity {
    public EditText amountInput, rateInput;
    public TextView inclusiveTaxView, exclusiveTaxView, resultInfoView, exclusiveTotalView, exclusiveBaseView, netAmountView, inclusiveTotalView;
    public Double amount, taxAmount, exclusiveBase, exclusiveTotal, netAmount, inclusiveTax, inclusiveTotal;
    public Integer taxRate;
    /**
     * Reset at the start of each calculate call; set when an empty field had to be replaced with
     * "0".
     */
    public Boolean hasError = false;
    public LinearLayout adContainer;

    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    /**
     * Only ever set to true in openThemeSettings, and its negation is what gets stored, so the
     * first-run flag becomes false.
     */
    public boolean showAgainFlag = false;
    public SharedPreferences detailPrefs;
    public AdView adView;

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Çıkış yapmak istiyormusun?")
                .setCancelable(false)
                .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Ends the whole process, not just this activity.
                        System.exit(0);
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        detailPrefs = getSharedPreferences("detail", MODE_PRIVATE);

        // "show_again" defaults to true, so the theme screen opens on the first launch;
        // openThemeSettings stores false so later launches skip it.
        if(detailPrefs.getBoolean("show_again",true)){
            openThemeSettings();
        }

        adContainer = findViewById(R.id.l20);
        // Visibility is decided once at creation; the banner request below runs whether or not a
        // network was found.
        if(isNetworkAvailable()){
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("A06B11BD98B536F4282E5C92F501B488");
        adRequest = adRequestBuilder.build();
        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.reklam_interstitial));
        // Requests the next interstitial as soon as one is dismissed, so showInterstitial has one
        // ready for the following shortcut tap.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        // First request; showInterstitial does nothing until this load completes.
        loadInterstitial();

        amountInput = findViewById(R.id.editTextmiktar);
        rateInput = findViewById(R.id.editTextkavorani);
        netAmountView = findViewById(R.id.textViewkdvdahiltoplamtutari);
        exclusiveBaseView = findViewById(R.id.textViewkdvharictoplamtutari);
        inclusiveTaxView = findViewById(R.id.textViewkdvdahilkdvtutari);
        exclusiveTaxView = findViewById(R.id.textViewkdvharickdvtutari);
        resultInfoView = findViewById(R.id.textView1sonucbilgisi);
        inclusiveTotalView = findViewById(R.id.textViewkdvdahiltoplamtutarix);
        exclusiveTotalView = findViewById(R.id.textViewkdvharictoplamtutariy);


        Button hesaplaButonu = findViewById(R.id.buttonhesapla);
        Button paylasButonu = findViewById(R.id.button_paylas);
        Button yuzde8Butonu = findViewById(R.id.buttonyuzdedegistir8);
        Button yuzde18Butonu = findViewById(R.id.buttonyuzdedegistir18);

        Button yuzde1Butonu = findViewById(R.id.buttonyuzdedegistir1);
        // Each shortcut writes its rate into the field and calculates before trying the ad, so
        // results appear even when no ad is loaded.
        yuzde1Butonu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateInput.setText("1");
                calculate();
                showInterstitial();
            }
        });

        yuzde8Butonu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateInput.setText("8");
                calculate();
                showInterstitial();
            }
        });

        yuzde18Butonu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateInput.setText("18");
                calculate();
                showInterstitial();
            }
        });

        // The plain calculate button never shows an ad.
        hesaplaButonu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calculate();
            }
        });

        paylasButonu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Looks up the same views held in the fields and shares their current text, i.e.
                // whatever the last successful calculate displayed, or the layout's initial text
                // if none ran.
                TextView textViewkdvdahiltoplamtutari = findViewById(R.id.textViewkdvdahiltoplamtutari);
                TextView textViewkdvdahilkdvtutari = findViewById(R.id.textViewkdvdahilkdvtutari);
                TextView textViewkdvdahiltoplamtutari2 = findViewById(R.id.textViewkdvdahiltoplamtutarix);

                TextView textViewkdvharictoplamtutari = findViewById(R.id.textViewkdvharictoplamtutari);
                TextView textViewkdvharickdvtutari = findViewById(R.id.textViewkdvharickdvtutari);
                TextView textViewkdvharictoplamtutari2 = findViewById(R.id.textViewkdvharictoplamtutariy);
                TextView textView1sonucbilgisi = findViewById(R.id.textView1sonucbilgisi);
                Intent paylasIntent = new Intent(Intent.ACTION_SEND);
                paylasIntent.setType("text/plain");
                // The rate summary line is appended after both the inclusive and the exclusive
                // blocks.
                paylasIntent.putExtra(Intent.EXTRA_TEXT, "----------- KDV DAHİL ---------- " + "\n\n" +"İŞLEM TUTARI : " + textViewkdvdahiltoplamtutari.getText().toString() + "\nKDV TUTARI : "
                        + textViewkdvdahilkdvtutari.getText().toString() +"\nTOPLAM TUTAR : " + textViewkdvdahiltoplamtutari2.getText().toString() + "\n \n" + textView1sonucbilgisi.getText().toString()+
                        "\n \n----------- KDV HARİÇ ---------- " + "\n\n" +"İŞLEM TUTARI : " + textViewkdvharictoplamtutari.getText().toString() + "\nKDV TUTARI : "
                        + textViewkdvharickdvtutari.getText().toString() +"\nTOPLAM TUTAR : " + textViewkdvharictoplamtutari2.getText().toString() + "\n \n" + textView1sonucbilgisi.getText().toString());
                startActivity(Intent.createChooser(paylasIntent, "Paylaşmak için seçin"));
            }
        });

    }

    /**
     * Empty fields are replaced with "0" and flagged, but the calculation still runs, so zeros are
     * shown along with the warning toast. Text that does not parse, such as "12,5", shows the
     * warning toast and leaves the results as they were.
     */
    public void calculate() {
        // Cleared first so an earlier empty-field warning does not carry over into this run.
        hasError = false;
        if (amountInput.getText().toString().equals("")) {
            amountInput.setText("0");
            hasError = true;
        }
        if (rateInput.getText().toString().equals("")) {
            rateInput.setText("0");
            hasError = true;
        }
        try {
            amount = Double.parseDouble(amountInput.getText().toString());
            // The rate must be whole-number text: "18" parses, "8.5" gets the warning toast.
            taxRate = Integer.parseInt(rateInput.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "HATALI DEĞER GİRİLDİ. LÜTFEN KONTROL EDİNİZ.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Exclusive: tax is added on top of the amount. Amount 100 at rate 18 gives tax 18.00 and
        // total 118.00.
        taxAmount = ((amount * taxRate) / 100.00);
        exclusiveBase = amount;
        exclusiveTotal = exclusiveBase + taxAmount;

        // Inclusive: the amount is treated as already containing tax. 118 at rate 18 gives net 118
        // / 1.18 = 100.00 and tax 18.00, and the total is back to 118. Dividing by 100.00 keeps
        // this in floating point; integer taxRate / 100 would give 0 for 18. A rate of -100
        // divides by zero, which for doubles gives infinity rather than an exception.
        netAmount = amount / (1 + (taxRate / 100.00));
        inclusiveTax = amount - netAmount;
        inclusiveTotal = netAmount + inclusiveTax;

        // "%,.2f" rounds to two decimals and groups thousands with the default locale's
        // separators, e.g. 1234.5 becomes "1,234.50" in an English locale.
        exclusiveTaxView.setText(String.format("%,.2f", taxAmount));
        exclusiveBaseView.setText(String.format("%,.2f", exclusiveBase));
        exclusiveTotalView.setText(String.format("%,.2f", exclusiveTotal));

        inclusiveTaxView.setText(String.format("%,.2f", inclusiveTax));
        netAmountView.setText(String.format("%,.2f", netAmount));
        inclusiveTotalView.setText(String.format("%,.2f", inclusiveTotal));
        // Uses the field text, so after an empty rate was replaced the label reads "% 0".
        resultInfoView.setText("% " + rateInput.getText().toString() + " KDV oranına göre hesaplanmıştır.");

        // getCurrentFocus can be null, in which case there is no keyboard window to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Shown after the results are filled, so the zeros from replaced empty fields still appear
        // with the warning.
        if (hasError) {
            Toast.makeText(this, "HATALI DEĞER GİRİLDİ. LÜTFEN KONTROL EDİNİZ.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Silently skips when the first or next ad has not finished loading.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //Menü butonu tıklandığında bu fonksiyon çalıştırılır
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Seçilen öğenin id' sini tutar
        int id = item.getItemId();
        //Element id Değişkenin değeriyle aynı ise
        if (id == R.id.temaAyar) {
            //Inetn ile iki sınıf arasında geçiş yapıyoruz
            Intent showMenuAyar = new Intent(MainActivity.this, TemaAyar.class);
            //yeni activity başlatıyoruz
            startActivityForResult(showMenuAyar, 0);
            // Closes this screen, so TemaAyar's toMain later creates a new MainActivity rather
            // than returning to this instance.
            finish();
            return true;
        }
        else if (id == R.id.paylas) {
            Intent paylasIntent = new Intent(Intent.ACTION_SEND);
            paylasIntent.setType("text/plain");
            // Builds the store listing link from this app's package name.
            paylasIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(paylasIntent, getResources().getString(R.string.paylas_baslik)));
            return true;
        }
        else if (id == R.id.moreapp) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the page as a separate document task that leaves no history entry.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Falls back to the same page without the extra flags when the first start finds
                // no handler.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(MainActivity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting already counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public void loadInterstitial(){
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Stores show_again as false before launching, so the next onCreate will not reopen the
     * picker. Unlike the menu path, this activity is not finished, so leaving the picker with back
     * returns here.
     */
    public void openThemeSettings(){
        detailPrefs = getSharedPreferences("detail", MODE_PRIVATE);
        showAgainFlag=true;
        SharedPreferences.Editor editor = detailPrefs.edit();
        editor.putBoolean("show_again", !showAgainFlag);
        editor.commit();
        Intent showMenuAyar = new Intent(MainActivity.this, TemaAyar.class);
        //yeni activity başlatıyoruz
        startActivityForResult(showMenuAyar, 0);
    }
}
