// Stand-in for the Places autocomplete screen (play-services-places is not served): a text field
// and the places that match it, from the Places autocomplete endpoint of the backend replacement
// (base URL: the app's string resource google_places_base_url).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each change of the text searches again ({@code android.R.id.edit}); the list
 * ({@code android.R.id.list}) shows the descriptions of the predictions. A tapped prediction
 * finishes with RESULT_OK and the place; a failed search finishes with
 * {@link PlaceAutocomplete#RESULT_ERROR} and its status; back finishes with RESULT_CANCELED.
 */
public class PlaceAutocompleteActivity extends Activity {
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private ArrayAdapter<String> adapter;
    private List<Prediction> predictions;
    private Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("Search");
        input.setSingleLine();
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Prediction prediction = predictions.get(position);
            setResult(RESULT_OK, new Intent()
                    .putExtra(PlaceAutocomplete.EXTRA_PLACE_ID, prediction.place_id));
            finish();
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(input);
        root.addView(list);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        super.onDestroy();
    }

    /**
     * Drops the search still running, then asks for the predictions of {@code text} on OkHttp's
     * thread and shows them on the main thread. An answer to a dropped search is ignored.
     */
    private void search(String text) {
        if (call != null) {
            call.cancel();
            call = null;
        }
        show(null);
        if (text.isEmpty()) {
            return;
        }
        Intent intent = getIntent();
        String base = getString(getResources().getIdentifier("google_places_base_url", "string", getPackageName()));
        HttpUrl.Builder url = HttpUrl.parse(base).newBuilder()
                .addPathSegments("maps/api/place/autocomplete/json")
                .addQueryParameter("input", text)
                .addQueryParameter("key", apiKey());
        String country = intent.getStringExtra(PlaceAutocomplete.EXTRA_COUNTRY);
        if (country != null) {
            url.addQueryParameter("components", "country:" + country);
        }
        if (intent.getBooleanExtra(PlaceAutocomplete.EXTRA_ADDRESSES_ONLY, false)) {
            url.addQueryParameter("types", "address");
        }
        String bounds = intent.getStringExtra(PlaceAutocomplete.EXTRA_BOUNDS);
        if (bounds != null) {
            url.addQueryParameter("locationbias", bounds);
        }
        final Call thisCall = client.newCall(new Request.Builder().url(url.build()).build());
        call = thisCall;
        thisCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                runOnUiThread(() -> {
                    if (thisCall == call) {
                        fail(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                Answer answer = response.isSuccessful() ? gson.fromJson(response.body().charStream(), Answer.class) : null;
                response.close();
                runOnUiThread(() -> {
                    if (thisCall != call) {
                        return;
                    }
                    if (answer != null && ("OK".equals(answer.status) || "ZERO_RESULTS".equals(answer.status))) {
                        show(answer.predictions);
                    } else {
                        fail(new Status(CommonStatusCodes.ERROR,
                                answer != null ? answer.status : "HTTP " + response.code()));
                    }
                });
            }
        });
    }

    private void show(List<Prediction> found) {
        predictions = found;
        adapter.clear();
        if (found != null) {
            for (Prediction prediction : found) {
                adapter.add(prediction.description);
            }
        }
    }

    private void fail(Status status) {
        setResult(PlaceAutocomplete.RESULT_ERROR, new Intent().putExtra(PlaceAutocomplete.EXTRA_STATUS, status));
        finish();
    }

    /** The app's Places key, from its manifest meta-data as the real service reads it; "" if none. */
    private String apiKey() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String key = info.metaData != null ? info.metaData.getString("com.google.android.geo.API_KEY") : null;
            return key != null ? key : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The endpoint's JSON answer. */
    private static class Answer {
        String status;
        List<Prediction> predictions;
    }

    private static class Prediction {
        String place_id;
        String description;
    }
}
