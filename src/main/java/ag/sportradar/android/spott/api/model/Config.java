/*
 * The app's configuration (GET mobileapp-config): navigation per portal, languages, portals, products, the update
 * check and the payment provider's settings, plus the response headers it came with (x-country-code). Java, so that it
 * reads both as config.data.products and as config.getData().getProducts().
 */
package ag.sportradar.android.spott.api.model;

import java.util.List;
import java.util.Map;

public class Config {
    private Data data = new Data();
    private transient Map<String, List<String>> responeHeaders;

    public Data getData() { return data; }

    public Map<String, List<String>> getResponeHeaders() { return responeHeaders; }

    public void setResponeHeaders(Map<String, List<String>> responeHeaders) { this.responeHeaders = responeHeaders; }

    public static class Data {
        public List<NavItem> navigationItems = List.of();
        /** Portal id -> the side menu's blocks. */
        public Map<String, List<NavBlockItem>> navigationSide = Map.of();
        /** Portal id -> the bottom bar's items. */
        public Map<String, List<NavReferenceItem>> navigationBottom = Map.of();
        public List<Social> social;
        public AppSettings appSettings = new AppSettings();
        public List<Language> languages;
        public List<Portal> portals;
        public SettingsPage settingsPage;
        public UpdateCheck updateCheck;
        public PaymentProvider paymentProvider;
        private List<Product> products;
        private List<ProductGroup> productGroups;

        public List<Product> getProducts() { return products; }

        public List<ProductGroup> getProductGroups() { return productGroups; }
    }

    public static class AppSettings {
        public boolean pushNotifications;
        public Boolean session_control;
    }

    /** Which choices the settings page offers. */
    public static class SettingsPage {
        public Boolean language;
        public Boolean portal;
    }

    public static class UpdateCheck {
        public Update android;
    }

    /** An update of the app: shown when active and build is above the installed version code. */
    public static class Update {
        public boolean active;
        public int build;
        public boolean ignorable;
        public String storeLink;
        public UpdateEditorial editorial = new UpdateEditorial();
    }

    /** The update dialog's texts, as translation keys. */
    public static class UpdateEditorial {
        public String title;
        public String text;
        public String closeButton;
        public String storeButton;
    }

    public static class PaymentProvider {
        public CleengSetting cleengSetting;
    }

    public static class CleengSetting {
        public String publisher_token;
    }
}
