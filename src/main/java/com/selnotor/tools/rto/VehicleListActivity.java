/*
 * Keeps a history of vehicle registration lookups and fetches new ones from the RC status web
 * form. The floating button may first show an interstitial, then opens a number entry dialog that
 * saves the number to a rolling history and starts a connectivity check. A true result runs
 * fetchCaptcha, which scrapes session cookies, hidden form ids and a captcha image on a worker
 * thread; its dialog then calls submitForm, which posts them back with the number. The reply fills
 * the shared details array, and saveDetails puts it at the top of the list and rewrites the stored
 * records.
 */
package com.selnotor.tools.rto;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VehicleListActivity extends AppCompatActivity
        implements VehicleAdapter.OnVehicleActionListener, ConnectivityChecker.ConnectivityListener {

    String logTag = VehicleListActivity.class.getSimpleName() + ": ";
    /** The RC status form; the JVM system property rcstatus.url points it elsewhere. */
    String formUrl = System.getProperty("rcstatus.url", "https://parivahan.gov.in/rcdlstatus/?pur_cd=102");

    /**
     * Each showProgress call replaces it and dismissProgress clears it. Worker threads and UI
     * callbacks both call dismissProgress.
     */
    private ProgressDialog progressDialog;
    private int statusCode;
    private Bitmap captchaImage;
    /**
     * Read from the captcha dialog's field on the UI thread just before submitForm starts, and
     * posted under formLabelId.
     */
    String captchaCode;

    /**
     * viewState, formButtonName and formLabelId are scraped from the form page by fetchCaptcha and
     * echoed in submitForm's POST, so a submit depends on a fetch having run first in the same
     * session.
     */
    public String viewState = "";
    public String formButtonName, formLabelId;
    Document responseDocument;
    /**
     * Cookies from the GET in fetchCaptcha; sending them with the POST keeps it in the same server
     * session as the captcha that was shown.
     */
    Map<String, String> cookies;

    private SharedPreferences preferences;
    /**
     * This array is shared by every search. Slot 0 holds the check time, and slots 1 and 2 hold
     * the registering authority label and value. Slot 3 onward holds the result table cells, row
     * by row, and "NOT AVAILABLE" where the reply has fewer cells.
     */
    String[] details = new String[VahanRecord.FIELD_COUNT];

    /**
     * Each worker thread resets this to null first and sets it on any exception; its UI runnable
     * then picks the error dialog or the normal path by whether it is null.
     */
    String errorMessage = null;
    /**
     * Only the entry dialog sets it, always uppercased and at least six characters long, which
     * submitForm's split at index 6 relies on.
     */
    private String vehicleNumber = "";
    /**
     * Prefix for the preference keys: records are stored under this plus an index 0 to 9, and the
     * number history under this plus "histroy". It also builds the screen title.
     */
    private String vehicleLabel = "Vehicle";
    Document resultDocument;

    VehicleAdapter listAdapter;

    /**
     * Handed to VehicleAdapter by reference in setupList, so the records loaded here and the
     * native ads appended later are the rows the adapter shows.
     */
    private List<Object> items = new ArrayList<>();
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private AdLoader adLoader;

    AdManager adManager;


    /**
     * Nulling the field makes a second call do nothing, and the isShowing check skips a dialog
     * that is already gone.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Loads the form page on a new thread, then shows either an error dialog or the captcha dialog
     * on the UI thread. The fields it fills (cookies, captchaImage, formButtonName, formLabelId,
     * viewState) are the ones submitForm later sends.
     */
    private void fetchCaptcha() {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                errorMessage = null;
                try {
                    Connection connection = Jsoup.connect(formUrl);
                    connection.method(Connection.Method.GET);
                    // The timeout is in milliseconds, so a stalled server gets a minute before the
                    // catch block reports it.
                    connection.timeout(60000);
                    Connection.Response response = connection.execute();
                    cookies = response.cookies();
                    Element document = response.parse();

                    // The captcha is the first img with a src inside a table whose class attribute
                    // is exactly this string; if none matches, the fixed "error!" text is shown
                    // and no captcha dialog opens.
                    Element captchaElement = document.select("table[class=vahan-captcha inline-section] img[src]").first();
                    if (captchaElement == null) {
                        Log.d("captcha", "Unable to find captcha...");
                        errorMessage = "error!";
                    } else {
                        String captchaImageUrl = captchaElement.attr("src");
                        Log.d("captcha", captchaImageUrl);

                        // The src is opened as given with java.net.URL, so it has to be an
                        // absolute URL; a relative one throws and lands in the catch block.
                        InputStream is = new URL(captchaImageUrl).openStream();
                        captchaImage = BitmapFactory.decodeStream(is);
                        is.close();
                    }

                    // jsoup's Elements.attr gives the attribute of the first matching element that
                    // has it, or an empty string when nothing matches, so these three scrapes come
                    // back empty rather than throwing.
                    formButtonName = document.select(
                            "button[class=ui-button ui-widget ui-state-default ui-corner-all ui-button-text-only]")
                            .attr("name");
                    Log.d("captcha", "formNumber: " + formButtonName);

                    formLabelId = document.select("label[class=ui-outputlabel ui-widget]").attr("for");
                    Log.d("captcha", "formNumber2: " + formLabelId);

                    viewState = document.select("input[name=javax.faces.ViewState]").attr("value");
                    Log.d("captcha", "viewState: " + viewState);


                } catch (Exception e) {
                    // An exception without a message gives its class name, so the failure is still
                    // shown and Log.d, which throws on a null message, gets text.
                    errorMessage = e.getMessage() == null ? e.toString() : e.getMessage();
                    Log.d("captcha", errorMessage);
                }
                // The spinner is dismissed before the UI runnable is queued, so the error dialog
                // and the captcha dialog both appear without it.
                dismissProgress();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (errorMessage != null) {
                            androidx.appcompat.app.AlertDialog.Builder builder_error =
                                    new androidx.appcompat.app.AlertDialog.Builder(VehicleListActivity.this);
                            builder_error.setIcon(R.drawable.ic_error_outline_black_24dp);
                            builder_error.setTitle("Try again");
                            builder_error.setMessage(errorMessage);
                            builder_error.setPositiveButton("OK", null);
                            builder_error.show();
                        } else {
                            final View captchaLayout = getLayoutInflater().inflate(R.layout.captcha_dialog, null);
                            ImageView captchaImageView = (ImageView) captchaLayout.findViewById(R.id.image);
                            captchaImageView.setImageBitmap(captchaImage);

                            AlertDialog.Builder builder = new AlertDialog.Builder(VehicleListActivity.this);
                            final AlertDialog captchaDialog = builder.setNegativeButton("Cancel", null)
                                    .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                                        // Left empty because the real handler is attached to the
                                        // button after show() below.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setView(captchaLayout)
                                    .create();
                            captchaDialog.show();
                            // getButton returns the button only once the dialog is shown.
                            // Replacing its click listener stops the dialog from closing on its
                            // own, so a missing code can leave it open for another try.
                            captchaDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EditText codeField = (EditText) captchaLayout.findViewById(R.id.code);
                                    captchaCode = codeField.getText().toString();
                                    // An empty entry only adds an error dialog on top; the captcha
                                    // dialog and the scraped session fields stay as they are.
                                    if (captchaCode.equals("")) {
                                        androidx.appcompat.app.AlertDialog.Builder ecode =
                                                new androidx.appcompat.app.AlertDialog.Builder(VehicleListActivity.this);
                                        ecode.setIcon(R.drawable.ic_error_outline_black_24dp);
                                        ecode.setTitle("Error");
                                        ecode.setMessage("Verification code is missing.");
                                        ecode.setPositiveButton("OK", null);
                                        ecode.show();
                                    } else {
                                        // submitForm starts before the dialog closes; it reads
                                        // captchaCode and the fields fetchCaptcha scraped.
                                        submitForm();
                                        captchaDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Posts the form back on a new thread as a JSF partial AJAX request. On the UI thread it then
     * either saves a found record or shows why none was found.
     */
    private void submitForm() {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                errorMessage = null;
                try {
                    // The number is split after its sixth character; for example MH12AB1234 gives
                    // MH12AB and 1234.
                    String numberPart1 = vehicleNumber.substring(0, 6);
                    String numberPart2 = vehicleNumber.substring(6);
                    Connection loginConnection = Jsoup.connect(formUrl);
                    // These fields name the scraped button as the event source and ask the server
                    // to execute the whole view and re-render the three result panels.
                    loginConnection.data("javax.faces.partial.ajax", "true");
                    loginConnection.data("javax.faces.source", formButtonName);
                    loginConnection.data("javax.faces.partial.execute", "@all");
                    loginConnection.data("javax.faces.partial.render", "form_rcdl:pnl_show form_rcdl:pg_show form_rcdl:rcdl_pnl");
                    loginConnection.data(formButtonName, formButtonName);
                    loginConnection.data("form_rcdl", "form_rcdl");
                    loginConnection.data("form_rcdl:tf_reg_no1", numberPart1);
                    loginConnection.data("form_rcdl:tf_reg_no2", numberPart2);
                    // The captcha text goes under the id taken from the label's for attribute, and
                    // the view state ties this post to the page fetched earlier.
                    loginConnection.data(formLabelId, captchaCode);
                    loginConnection.data("javax.faces.ViewState", viewState);
                    loginConnection.cookies(cookies);
                    loginConnection.timeout(60000);
                    resultDocument = loginConnection.post();
                    // The reply body was read once by post(); parsing it again would throw.
                    responseDocument = resultDocument;
                    Log.d("captcha", "vehicle no: " + numberPart1 + numberPart2);
                    Log.d("captcha", "response: " + resultDocument.text());
                    Log.d("captcha", "captcha code: " + captchaCode);

                    // Read from the same connection after post(); it is only logged.
                    statusCode = loginConnection.response().statusCode();
                    Log.d("captcha", "statusCode: " + statusCode);
                } catch (Exception e) {
                    // An exception without a message gives its class name, so the failure is still
                    // shown and Log.d, which throws on a null message, gets text.
                    errorMessage = e.getMessage() == null ? e.toString() : e.getMessage();
                    Log.d("captcha", errorMessage);
                }
                dismissProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        androidx.appcompat.app.AlertDialog.Builder builder = null;
                        Element elementInfo, elementError;
                        String info;
                        if (errorMessage != null) {
                            builder = new androidx.appcompat.app.AlertDialog.Builder(VehicleListActivity.this);
                            builder.setIcon(R.drawable.ic_error_outline_black_24dp);
                            builder.setTitle("Error try again");
                            info = errorMessage;
                            builder.setMessage(info);
                            builder.setPositiveButton("OK", null);
                            builder.show();
                        } else {
                            // The reply's text is parsed again, and the first element whose own
                            // text holds "Registering Authority:" marks a found vehicle.
                            elementInfo = Jsoup.parse(resultDocument.text()).body().getElementsContainingOwnText("Registering Authority:").first();
                            if (elementInfo != null) {
                                // For example, "Registering Authority: ABC RTO" puts "Registering
                                // Authority:" in slot 1 and "ABC RTO" in slot 2.
                                String[] authorityParts = elementInfo.text().split(":");
                                details[1] = authorityParts[0] + ":";
                                details[2] = authorityParts[1].trim();
                                Log.d("captcha", "str0: " + details[1] + " " + details[2]);
                                // A reply with fewer cells than the search before keeps none of its cells.
                                Arrays.fill(details, 3, details.length, "NOT AVAILABLE");
                                // Only the first table is read.
                                ArrayList<Element> tables = Jsoup.parse(resultDocument.text()).body().getElementsByTag("table");
                                if (tables.size() != 0) {
                                    // cells of all rows are stored one after another, starting at index 3
                                    int idx = 3;
                                    // Two rows of four cells, for example, fill slots 3 to 10;
                                    // empty cells become NOT AVAILABLE.
                                    for (Element row : tables.get(0).getElementsByTag("tr")) {
                                        ArrayList<Element> cells = row.getElementsByTag("td");
                                        for (int i = 0; i < cells.size(); i++) {
                                            String cellText = cells.get(i).text();
                                            if (cellText.equals(null) || cellText.equals("")) {
                                                details[idx] = "NOT AVAILABLE";
                                            } else {
                                                details[idx] = cellText;
                                            }
                                            Log.d("captcha", logTag + " data" + idx
                                                    + ": " + details[idx]);
                                            idx++;
                                        }
                                    }
                                }
                                // saveDetails stamps slot 0 with the time and adds the record at
                                // the top of the list.
                                saveDetails(details);
                            } else {
                                // Without the authority label, the reply's first
                                // ui-messages-error-detail element supplies the message. If that
                                // is missing too, the number is reported as not existing.
                                elementError = Jsoup.parse(resultDocument.text()).body().getElementsByClass("ui-messages-error-detail").first();
                                if (elementError == null) {
                                    builder = new androidx.appcompat.app.AlertDialog.Builder(VehicleListActivity.this);
                                    builder.setIcon(R.drawable.ic_error_outline_black_24dp);
                                    builder.setTitle("Error");
                                    info = "Registration No. does not exist!!! You had entered no: " + vehicleNumber;
                                    builder.setMessage(info);
                                    builder.setPositiveButton("OK", null);
                                    builder.show();
                                } else {
                                    Log.d("captcha", elementError.text() + "");
                                    builder = new androidx.appcompat.app.AlertDialog.Builder(VehicleListActivity.this);
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    builder.setTitle("Error");
                                    info = elementError.text();
                                    builder.setMessage(info);
                                    builder.setPositiveButton("OK", null);
                                    builder.show();

                                }
                            }
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * Builds a fresh spinner on each call and stores it in progressDialog, which dismissProgress
     * later closes.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait for a minute...");
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    @Override
    public void onDeleteRequested() {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        for (int i = 0; i < 10; i++) {
            prefsEditor.remove(vehicleLabel + i);
            prefsEditor.commit();
        }
        int ii = 0;
        for (int i = 0; i < listAdapter.getItemCount(); i++) {
            if (listAdapter.getItem(i) instanceof VahanRecord) {
                String new_record = ((VahanRecord) listAdapter.getItem(i)).record;
                prefsEditor.putString(vehicleLabel + ii, new_record);
                Log.d("captcha", "new_record[" + ii + "]: " + new_record);
                ii++;
                prefsEditor.commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: preferences must exist before loadRecords reads them, and items must
        // be filled before setupList hands the list to the adapter. Native ads that arrive later
        // reach the list through the adapter's change notification.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vehicle_licence_item_list);
        final View contentView = findViewById(android.R.id.content);
        adManager = new AdManager(this,contentView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String activityTitle = vehicleLabel + " search history";

        setTitle(activityTitle);

        // Mode 0 is Context.MODE_PRIVATE. The file name is the package name plus "_sms", and it
        // holds every key this class writes.
        String pref_key = this.getPackageName() + "_sms";
        preferences = getSharedPreferences(pref_key, 0);

        loadRecords();

        loadNativeAds();
        setupList();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The spinner covers the wait. When nextInterstitial returns one, the entry dialog
                // opens from that interstitial's onAdClosed() callback. Otherwise it opens at once. Setting
                // this listener replaces the reload listener AdManager installed.
                showProgress();
                adManager.interstitial = adManager.nextInterstitial();
                if (adManager.interstitial != null) {
                    adManager.interstitial.show();
                    adManager.interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            dismissProgress();
                            showEntryDialog();
                        }
                    });
                } else {
                    dismissProgress();
                    showEntryDialog();
                }
            }
        });


    }

    /**
     * Reads up to ten stored records under vehicleLabel plus 0 to 9, skipping empty ones, and adds
     * a VahanRecord for each to the items field that setupList passes to the adapter.
     */
    private List<Object> loadRecords() {
        List<Object> items = new ArrayList<>();

        for (int j = 0; j < 10; j++) {
            if (!preferences.getString(vehicleLabel + j, "").equals("")) {
                String record = preferences.getString(vehicleLabel + j, "");
                Log.d("captcha", "record[" + j + "]: " + record);
                String[] details = new String[VahanRecord.FIELD_COUNT];
                // Each record is split on ';' one field at a time into FIELD_COUNT slots. Once no
                // separator is left, the remainder stays in record and every later slot repeats
                // it; for example, "a;b" split into four slots gives a, b, b, b.
                for (int i = 0; i < VahanRecord.FIELD_COUNT; i++) {
                    String[] str = record.split(";", 2);
                    if (str.length > 1)
                        record = str[1];

                    details[i] = str[0];
                    Log.d("captcha", "details[" + i + "]: " + details[i]);
                }
                this.items.add(new VahanRecord(details));
            }

        }
        return items;
    }

    /**
     * Appends every loaded native ad after the current items, and does nothing when none has
     * loaded.
     */
    private void insertNativeAds() {
        if (nativeAds.size() <= 0) {
            return;
        }

        int offset = items.size();
        for (UnifiedNativeAd ad : nativeAds) {
            items.add(offset++, ad);
        }
        // Ads that load after setupList are new rows to the adapter, which shares this list.
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();

    }

    /**
     * Requests one native ad. Whether it loads or fails, insertNativeAds runs once the loader
     * reports it is no longer loading.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_unit_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                nativeAds.add(ad);
                if (!adLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        });

        AdLoader loader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                        + " load another.");
                if (!adLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        }).build();
        // The field is set before loadAds because both callbacks read adLoader.
        adLoader = loader;
        loader.loadAds(new AdRequest.Builder()
                .addTestDevice("8F0DC0E5376A8EC088F25E73F4E8DD33")
                .addTestDevice("09DCF81BF43F61EC84E33696B0CBE2C1")
                .addTestDevice("B042585BF3E33F94D06D3CA37C0E24E4")
                .addTestDevice("CB49C8E5A1EE9484844509165F0697AB")
                .build(), 1);

    }

    /**
     * Shows the number entry dialog with the saved history as autocomplete suggestions. A valid
     * submit updates the history, starts a connectivity check and closes the dialog.
     */
    private void showEntryDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.enter_vehicle_details_dialog, null);

        String record = preferences.getString(vehicleLabel + "histroy", "");
        final List<String> history = new ArrayList<>();
        // History is stored as entries each followed by ';'. For example, "A;B;" yields A then B,
        // and the empty piece after the last ';' adds nothing; at most ten entries are read.
        for (int i = 0; i < 10; i++) {
            String[] str = record.split(";", 2);
            if (str.length > 1) {
                record = str[1];
                history.add(str[0]);
                Log.d("captcha", vehicleLabel + " details[" + i + "]: " + str[0]);
            }
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, history);
        final AutoCompleteTextView numberField = (AutoCompleteTextView) dialogView.findViewById(R.id.number);
        numberField.setAdapter(adapter);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        Button submit = (Button) dialogView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vehicleNumber = numberField.getText().toString();
                // Shorter input keeps the dialog open and shows a toast instead.
                if ( vehicleNumber.length() >= 6){
                    vehicleNumber = vehicleNumber.toUpperCase();
                    // A new number on a full history drops the oldest, so it stays within the ten
                    // entries read above.
                    if (history.size() >= 10 && !history.contains(vehicleNumber)) {
                        history.remove(0);
                    }

                    SharedPreferences.Editor prefsEditor = preferences.edit();
                    StringBuilder newRecordSet = new StringBuilder();
                    boolean is_found = false;
                    // The history is rewritten in order: a number already present keeps its place,
                    // and a new one goes at the end.
                    for (int i = 0; i < history.size(); i++) {
                        if (history.get(i).equals(vehicleNumber))
                            is_found = true;
                        newRecordSet.append(history.get(i) + ";");

                    }
                    if(!is_found){
                        newRecordSet.append(vehicleNumber + ";");
                    }

                    prefsEditor.putString(vehicleLabel + "histroy", newRecordSet.toString());
                    Log.d("captcha", logTag + newRecordSet.toString());
                    prefsEditor.commit();

                    // The checker is given this activity, which is a ConnectivityListener;
                    // onConnectionResult starts fetchCaptcha only on a true result.
                    new ConnectivityChecker(VehicleListActivity.this);
                    dialog.dismiss();

                }else{
                    Toast error = Toast.makeText(getBaseContext(), "Vehicle Number not correct.", Toast.LENGTH_LONG);
                    error.setGravity(Gravity.CENTER, 0, 0);
                    error.show();
                }

            }
        });
        dialog.show();
    }

    @Override
    public void onConnectionResult(Boolean isConnected) {
        // Only a true result starts the captcha fetch; otherwise a no-internet dialog is shown and
        // nothing else runs.
        if (isConnected) {
            fetchCaptcha();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder_error = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder_error.setIcon(R.drawable.ic_error_outline_black_24dp);
            builder_error.setMessage("No Internet. Check your Internet connection.");
            builder_error.setPositiveButton("OK", null);
            builder_error.show();
        }
    }

    @Override
    public void onSetHomeRequested(String str) {
        // Returns the string to the calling activity under "home_str" with result code 1, then
        // closes this screen.
        Intent data = new Intent();
        data.putExtra("home_str", str);
        setResult(1, data);
        finish();
    }

    /**
     * The record goes to adapter position 0, and each VahanRecord is then stored under
     * vehicleLabel plus its adapter position. Positions holding ads are skipped, and loadRecords
     * reads back only positions 0 to 9.
     */
    public void saveDetails(String[] details) {
        SharedPreferences.Editor prefsEditor = preferences.edit();

        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
        String currentDateandTime = sdf.format(new Date());
        details[0] = "checked on: " + currentDateandTime;
        listAdapter.addItem(0, new VahanRecord(details));
        for (int i = 0; i < listAdapter.getItemCount(); i++) {
            if (listAdapter.getItem(i) instanceof VahanRecord) {
                prefsEditor.putString(vehicleLabel + i, ((VahanRecord) listAdapter.getItem(i)).record);
                Log.d("captcha", "VehicleListActivity record" + i + " " + ((VahanRecord) listAdapter.getItem(i)).record);

                prefsEditor.commit();
            }
        }

        dismissProgress();
    }

    /**
     * Must run after loadRecords, since the adapter is built on the items list as it stands.
     */
    public void setupList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new VehicleAdapter(this, items);
        listAdapter.setListener(this);
        recyclerView.setAdapter(listAdapter);
    }
}
