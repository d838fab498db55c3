/*
 * Parses app version metadata from a JSON object whose layout depends on a flag fixed at
 * construction. Classroom parsing reads edmodo.android; any other parsing reads parent.android.
 * Each branch collects the forbidden version numbers, the minimum version, the download URL and
 * one more URL. It then builds an AppMetadata with only the matching half filled and the other
 * half null.
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.app.model.datastructure.AppMetadata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AppMetadataParser parses app metadata information.
 */
public class AppMetadataParser implements Parser<AppMetadata> {

    /** A flag that indicates whether we are parsing Classroom app metadata */
    private boolean mIsClassroomApp;

    /**
     * Constructs a new AppMetadataParser.
     */
    public AppMetadataParser(boolean isClassroomApp) {
        mIsClassroomApp = isClassroomApp;
    }

    @Override
    public AppMetadata parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        AppMetadata appMetadata;

        // Every lookup in both branches uses a get* call, so a missing object, array or key throws
        // JSONException rather than yielding a default.
        if (mIsClassroomApp) {
            JSONObject edmodoObject = jsonObject.getJSONObject("edmodo");
            JSONObject androidObject = edmodoObject.getJSONObject("android");

            JSONArray jsonArray = androidObject.getJSONArray("forbidden_versions");

            // Each array entry goes through getInt, so for example [12, 15] becomes the list [12,
            // 15] in the same order.
            List<Integer> forbiddenVersions = new ArrayList<Integer>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                int version = jsonArray.getInt(i);
                forbiddenVersions.add(version);
            }

            int minimumVersion = androidObject.getInt("min_version");
            String downloadUrl = androidObject.getString("download_url");
            String storeUri = androidObject.getString("store_uri");

            // The edmodo branch fills the edmodo part of the metadata.
            appMetadata = new AppMetadata(new AppMetadata.AppMetadataEdmodo(
                    new AppMetadata.AppMetadataEdmodoAndroid(
                            minimumVersion, forbiddenVersions, downloadUrl, storeUri)), null);
        } else {
            JSONObject parentObject = jsonObject.getJSONObject("parent");
            JSONObject androidObject = parentObject.getJSONObject("android");

            JSONArray jsonArray = androidObject.getJSONArray("forbidden_versions");
            int len = jsonArray.length();
            // Unlike the Classroom branch, this list is presized to the array length; the content
            // it ends up with is the same.
            List<Integer> forbiddenVersions = new ArrayList<Integer>(len);
            for (int i = 0; i < len; ++i) {
                int version = jsonArray.getInt(i);
                forbiddenVersions.add(version);
            }

            int minimumVersion = androidObject.getInt("min_version");
            String downloadUrl = androidObject.getString("download_url");
            // The "setup_url" value takes the fourth constructor slot of AppMetadataParentAndroid,
            // where the Classroom branch passes "store_uri".
            String phoneDirectUrl = androidObject.getString("setup_url");

            appMetadata = new AppMetadata(null, new AppMetadata.AppMetadataParent(
                    new AppMetadata.AppMetadataParentAndroid(
                            minimumVersion, forbiddenVersions, downloadUrl, phoneDirectUrl)));
        }

        return appMetadata;
    }
}
