/*
 * Shared, mutable settings for the store service: the SOAP endpoint and its login fields, the
 * package id sent with each request, and the URL prefixes and folder names that ThemeListFetcher
 * joins into download URLs.
 */
package live.sticker_model;

public class ServerConfig {
    public static String serviceUrl = "https://apps.themestore.example/AppDataAccessService.asmx?WSDL";
    public static String  serviceEmail = "service@themestore.example";
    public static String servicePassword = "YOUR_SERVICE_PASSWORD";
    public static String adminBaseUrl = "https://apps.themestore.example/admin/apps/";
    public static String appFolderPrefix = "com.evrivan.evrivan/";
    public static String packageName = "com.evrivan.evrivan";

    public static String gifFolder = "Gif";
    public static String gifThumbFolder = "GifThumb";
    public static String stickerFolder = "Sticker";
    public static String stickerThumbFolder = "StickerThumb";
    public static String onlineThemesFolder = "OnlineThemesData";
    public static String recommendedFolder = "Recommanded";
}
