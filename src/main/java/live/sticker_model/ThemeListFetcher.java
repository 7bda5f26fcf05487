/*
 * Asks the store's SOAP service for the file names in one server folder and turns them into
 * download URLs, leaving out those already on the device. fetchThemeList filters by installed
 * package and returns plain URLs. fetchThemeEntries filters by extracted folder and returns
 * thumbnail and archive URL pairs. Both build the same six-field GetAppsData request and call it
 * synchronously on the calling thread. Both answer any failure while reading the response with an
 * empty list. Each call overwrites the activity and packageManager fields.
 */
package live.sticker_model;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.evrivan.evrivan.StickerStorage;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ThemeListFetcher {

    Activity activity;
    PackageManager packageManager;

    /**
     * With folder "X" and a returned name "com.a.b.png", the package com.a.b is looked up. If it
     * is absent, adminBaseUrl + appFolderPrefix + token + "/X/com.a.b.png" is added.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public ArrayList<String> fetchThemeList(final Activity activity, final String token, final String folder){
        packageManager = activity.getPackageManager();
        this.activity = activity;
        final String SERVICE_URL = ServerConfig.serviceUrl;
        final String NAMESPACE = "GetAppsData";
        final String METHOD_NAME = "GetAppsData";

        final ArrayList<String> packages = new ArrayList<String>();
        // From Honeycomb on, StrictMode can reject network use on the main thread. This replaces
        // the calling thread's policy with one that permits everything, and that policy stays in
        // effect after the method returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The properties go out in this order: UserId, Password, PackageId, FolderName,
        // CallActionName fixed to "name", and TokenId.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        PropertyInfo prop = new PropertyInfo();
        prop.setName("UserId");
        prop.setValue(ServerConfig.serviceEmail);
        request.addProperty(prop);

        prop = new PropertyInfo();
        prop.setName("Password");
        prop.setValue(ServerConfig.servicePassword);
        request.addProperty(prop);

        prop = new PropertyInfo();
        prop.setName("PackageId");
        prop.setValue(ServerConfig.packageName);
        request.addProperty(prop);

        prop = new PropertyInfo();
        prop.setName("FolderName");
        prop.setValue(folder);
        request.addProperty(prop);

        prop = new PropertyInfo();
        prop.setName("CallActionName");
        prop.setValue("name");
        request.addProperty(prop);

        prop = new PropertyInfo();
        prop.setName("TokenId");
        prop.setValue(token);
        request.addProperty(prop);
        envelope.setOutputSoapObject(request);
        // dotNet makes ksoap2 encode the request in the form .NET web services expect.
        envelope.dotNet = true;

        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                SERVICE_URL);

        // The SOAPAction is "GetAppsData/GetAppsData". Transport errors are only printed here;
        // reading the response below then decides the result.
        try {
            androidHttpTransport.call(NAMESPACE
                    + "/" + METHOD_NAME, envelope);

        } catch (SocketTimeoutException st) {
            st.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        } catch (XmlPullParserException xe) {
            xe.printStackTrace();
        }

        try {
            // A SoapFault, NullPointerException or any other exception while casting or reading
            // returns a new empty list, which discards entries gathered so far.
            SoapObject response = (SoapObject) envelope.getResponse();
            String result[] = new String[response.getPropertyCount()];
            for (int i = 0; i < response.getPropertyCount(); i++) {
                // The package name is everything before the last dot. A name with no dot throws in
                // substring and ends the whole call with an empty list.
                result[i] = response.getProperty(i).toString();
                // Only list themes whose package is not installed yet
                if( !isPackageInstalled(result[i].substring(0, result[i].lastIndexOf(".")), activity) ){
                    result[i] = response.getProperty(i).toString();
                    packages.add(ServerConfig.adminBaseUrl + ServerConfig.appFolderPrefix + token + "/" + folder + "/" + result[i]);
                }
            }
        } catch (SoapFault e) {
            return new ArrayList<String>();
        }catch (NullPointerException e){
            Log.e("main", "null pointer " + e);
            return new ArrayList<String>();
        } catch (Exception e) {
            return new ArrayList<String>();
        }

        return packages;
    }

    /**
     * Any package that PackageManager can describe counts as installed. Only NameNotFoundException
     * means absent, and other exceptions propagate.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        boolean found = true;
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }


    /**
     * Take token T, thumbFolder "StickerThumb", archiveFolder "Sticker" and a returned name
     * "cats.png". They give thumbnail ".../T/StickerThumb/cats.png" and archive
     * ".../T/Sticker/cats.zip", where "..." is adminBaseUrl + appFolderPrefix. Only the thumbnail
     * folder is queried; each archive URL is derived from its thumbnail's base name.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public ArrayList<StringPair> fetchThemeEntries(final Activity activity, final String token, final String archiveFolder, final String thumbFolder){
        packageManager = activity.getPackageManager();
        this.activity = activity;
        final String SERVICE_URL = ServerConfig.serviceUrl;
        final String NAMESPACE = "GetAppsData";
        final String METHOD_NAME = "GetAppsData";

        final ArrayList<StringPair> packages = new ArrayList<StringPair>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        PropertyInfo prop = new PropertyInfo();
        prop.setName("UserId");
        prop.setValue(ServerConfig.serviceEmail);
        request.addProperty(prop);

        prop = new PropertyInfo();
        prop.setName("Password");
        prop.setValue(ServerConfig.servicePassword);
        request.addProperty(prop);

        prop = new PropertyInfo();
        prop.setName("PackageId");
        prop.setValue(ServerConfig.packageName);
        request.addProperty(prop);

        prop = new PropertyInfo();
        prop.setName("FolderName");
        prop.setValue(thumbFolder);
        request.addProperty(prop);

        prop = new PropertyInfo();
        prop.setName("CallActionName");
        prop.setValue("name");
        request.addProperty(prop);

        prop = new PropertyInfo();
        prop.setName("TokenId");
        prop.setValue(token);
        request.addProperty(prop);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;

        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                SERVICE_URL);

        try {
            androidHttpTransport.call(NAMESPACE
                    + "/" + METHOD_NAME, envelope);

        } catch (SocketTimeoutException st) {
            st.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        } catch (XmlPullParserException xe) {
            xe.printStackTrace();
        }

        try {
            SoapObject response = (SoapObject) envelope.getResponse();
            String result[] = new String[response.getPropertyCount()];
            for (int i = 0; i < response.getPropertyCount(); i++) {
                // The key is the text between the last slash and the last dot, so "cats.png"
                // checks for a local entry named "cats".
                result[i] = response.getProperty(i).toString();
                // Skip entries already extracted on the device
                if(!isDownloaded( result[i].substring( result[i].lastIndexOf("/") + 1, result[i].lastIndexOf(".")))){
                    result[i] = response.getProperty(i).toString();
                    String thumbnailUrl = ServerConfig.adminBaseUrl + ServerConfig.appFolderPrefix + token + "/" + thumbFolder + "/" + result[i];
                    // The extension is swapped for .zip, so "cats.png" and "cats.gif" would both
                    // map to cats.zip.
                    String archiveUrl = ServerConfig.adminBaseUrl + ServerConfig.appFolderPrefix + token + "/" + archiveFolder + "/" + result[i].substring(0, result[i].lastIndexOf(".")) + ".zip";
                    packages.add(new StringPair( thumbnailUrl, archiveUrl));
                }
            }
        } catch (SoapFault e) {
            return new ArrayList<StringPair>();
        }catch (NullPointerException e){
            Log.e("main", "null pointer " + e);
            return new ArrayList<StringPair>();
        } catch (Exception e) {
            return new ArrayList<StringPair>();
        }

        return packages;
    }

    /**
     * Matches keyfile exactly against the names directly inside the category's storage folder,
     * creating that folder first if it is missing. An extracted folder named "cats" therefore
     * marks "cats.png" as downloaded. With a category other than sticker or gif, dir stays null
     * and new File(null) throws NullPointerException, which fetchThemeEntries turns into an empty
     * list.
     */
    public boolean isDownloaded(String keyfile){
        String dir = null;
        if( StickerStorage.storeCategory.equals("sticker")){
            dir = StickerStorage.stickerDir;
        }else if( StickerStorage.storeCategory.equals("gif")){
            dir = StickerStorage.gifDir;
        }
        File stickerDir = new File( dir );
        if( !stickerDir.exists() )
            stickerDir.mkdirs();

        String files[] = stickerDir.list();
        boolean found = false;
        for( String file : files ){
            if( file.equals(keyfile) )
                found = true;
        }
        return found;
    }

}
