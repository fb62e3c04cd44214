/*
 * Shows a fixed privacy policy as HTML inside a WebView, with an up arrow in the toolbar that
 * closes the screen. Two full copies of the policy are held as string fields, one in Indonesian
 * and one in English. onCreate sets up the toolbar first, then picks one copy from the device's
 * default locale and loads it into the WebView. Other screens open this one through the static
 * startActivityForResult helper, which tags the launch with REQ_ACTIVITY_POLICY. The screen ends
 * when the home item in onOptionsItemSelected calls finish.
 */
package id.co.cyrezo.movin.phone.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.co.cyrezo.movin.R;

import java.util.Locale;

/**
 * Every field is set at construction or in onCreate, so a fresh instance always rebuilds the same
 * page. Nothing is saved across configuration changes; a rotation simply runs onCreate again and
 * reloads the page.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    /**
     * Request code passed by the static helper, so the caller's onActivityResult can tell this
     * screen's return apart from other launches. This class never calls setResult, so the caller
     * receives the default cancelled result.
     */
    public static final int REQ_ACTIVITY_POLICY = 208;
    /**
     * Assigned in onCreate after setContentView; it is null before that point.
     */
    WebView webView;
    /**
     * Holds whichever of the two policy strings onCreate chooses. The empty start value is always
     * overwritten before the load, because both branches of the locale check assign it.
     */
    String fillContent = "";
    /**
     * Indonesian HTML fragment with no html or body wrapper, which the WebView renders directly.
     * It opens with a heading and an ordered table of contents, then repeats the sections as an
     * ordered list, each followed by a bulleted list of justified paragraphs. Text edits must stay
     * inside the quoted pieces joined by plus signs, and the curly quotes rely on the utf-8
     * encoding given to the WebView.
     */
    String content="<h2>Kebijakan Privasi</h2>\n" +
            "<p align='justify'>Kebijakan privasi (“Kebijakan Privasi”) berikut ini menjelaskan bagaimana Kami mengumpulkan, menggunakan,  mengungkapkan dan melindungi informasi pribadi Anda yang dapat diidentifikasi yang diperoleh melalui Aplikasi Kami (sebagaimana didefinisikan di bawah). Mohon Anda membaca Kebijakan Privasi ini dengan seksama untuk memastikan bahwa Anda memahami bagaimana ketentuan Kebijakan Privasi ini Kami berlakukan.</p>\n" +
            "<p align='justify'>Kebijakan Privasi ini disertakan sebagai bagian dari Ketentuan Penggunaan Kami. Kebijakan Privasi ini mencakup hal-hal sebagai berikut:<p>\n" +
            "<ol>\n" +
            "<li>Definisi</li>\n" +
            "<li>Informasi yang Kami kumpulkan</li>\n" +
            "<li>Penggunaan informasi yang Kami kumpulkan</li>\n" +
            "<li>Keamanan</li>\n" +
            "<li>Perubahan atas Kebijakan Privasi ini</li>\n" +
            "<li>Lain-lain</li>\n" +
            "<li>Pengakuan dan persetujuan</li>\n" +
            "<li>Cara untuk menghubungi Kami</li>\n" +
            "</ol>\n" +
            "<p align='justify'>Penggunaan Anda atas Aplikasi dan Layanan Kami tunduk pada Ketentuan Penggunaan dan Kebijakan Privasi ini dan mengindikasikan persetujuan Anda terhadap Ketentuan Penggunaan dan Kebijakan Privasi tersebut. </p>" +
            "<ol>\n" +
            "<li>Definisi</li>\n"+
            "<p align='justify'>" +
            "<ul>\n" +
            "<li><p align='justify'>“Kami” berarti Perusahaan Perseroan (Persero) PT. Contoh Jaringan Nusantara, Tbk., suatu perusahaan yang didirikan berdasarkan hukum Negara Republik Indonesia.</p></li>\n" +
            "<li><p align='justify'>“Aplikasi & Layanan” ini merupakan aplikasi perangkat lunak yang berfungsi sebagai pendukung layanan IndiHome yang disebut dengan “ Movin’ “ sebagaimana dituangkan dalam website www.layanan.example.\n" +
            "</p></li>\n" +
            "<li><p align='justify'>“Informasi Pribadi” berarti informasi mengenai Anda yang secara pribadi dapat diidentifikasi yang dikumpulkan melalui Aplikasi, seperti nama, alamat,  alamat surat elektronik (e-mail) dan nomor telepon Anda dan/atau sejenisnya, dan informasi lain yang mungkin dapat mengidentifikasi orang tertentu yang sedang menggunakan Aplikasi.\n" +
            "</p></li>\n" +
            "</ul></p>\n"+
            "<li>Informasi yang Kami kumpulkan</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>Kami mengumpulkan Informasi Pribadi tertentu dari Anda seperti nama, nomor telepon, email agar Aplikasi dapat menemukan Layanan yang sesuai dengan Anda (sebagai contoh, saat Anda mendaftar).</p></li>\n" +
            "<li><p align='justify'>Ketika Anda melakukan registrasi kami  akan mengambil data teknis seperti alamat IP Anda, yang memungkinkan kami untuk melakukan pengecekan data pelanggan sebagai  syarat ketentuan untuk penggunaan aplikasi.</p></li>\n" +
            "<li><p align='justify'>Informasi yang kami kumpulkan berdasarkan data dari aplikasi myindihome.</p></li>\n" +
            "<li><p align='justify'>Aplikasi ini membutuhkan izin dari pengguna untuk mengakses  kontak dan akun myIndiHome dari perangkat untuk menggunakan seluruh fitur-fitur aplikasi.</p></li>\n" +
            "</ul>\n" +
            "<li>Informasi yang Anda Berikan</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>Pada saat mendaftar pada Aplikasi, Anda akan memberikan kepada Kami alamat surat elektronik / surel (email), nama, nomor telepon, nomor pelanggan</p></li>\n" +
            "<li><p align='justify'>Data yang anda berikan akan kami jaga dan hanya dipergunakan untuk kebutuhan penggunaan aplikasi.</p></li>\n" +
            "</ul>\n" +
            "<li>Keamanan</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>Kami akan menjaga kerahasiaan setiap data yang diberikan oleh Anda. Namun, Kami tidak menjamin keamanan database Kami dan Kami juga tidak menjamin bahwa data yang Anda berikan tidak akan tertahan/terganggu ketika sedang dikirimkan kepada Kami. Anda tidak diperbolehkan mengungkapkan sandi Anda kepada siapapun. Bagaimanapun efektifnya suatu teknologi, tidak ada sistem keamanan yang tidak dapat ditembus.</p></li>\n" +
            "</ul>\n" +
            "<li>Perubahan atas Kebijakan Privasi ini</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>Kami dapat mengubah Kebijakan Privasi ini untuk mencerminkan perubahan dalam kegiatan Kami. Jika Kami mengubah Kebijakan Privasi ini,. Kami menghimbau Anda untuk meninjau halaman website layanan.example berkala untuk mengetahui informasi terbaru tentang bagaimana ketentuan Kebijakan Privasi ini Kami berlakukan.</p></li>\n" +
            "</ul>\n" +
            "<li>Lain-lain</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>Hukum yang mengatur dan yurisdiksi. Kebijakan Privasi ini diatur oleh dan untuk ditafsirkan dalam hukum Negara Republik Indonesia. Setiap dan seluruh sengketa yang timbul dari kebijakan privasi ini akan diatur oleh yurisdiksi eksklusif dari Pengadilan Negeri Jakarta Selatan.</p></li>\n" +
            "</ul>\n" +
            "<li>Pengakuan dan persetujuan</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>Dengan menggunakan Aplikasi, Anda mengakui bahwa Anda telah membaca dan memahami Kebijakan Privasi ini dan Ketentuan Penggunaan dan setuju dan sepakat terhadap penggunaan, praktek, pemrosesan dan pengalihan informasi pribadi Anda oleh Kami sebagaimana dinyatakan di dalam Kebijakan Privasi ini.</p></li>\n" +
            "</ul>\n" +
            "<li>Cara untuk menghubungi Kami</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>Jika Anda memiliki pertanyaan lebih lanjut tentang privasi dan keamanan informasi Anda dan ingin memperbarui atau menghapus data Anda maka silakan hubungi Kami di: customercare@layanan.example atau 0800-123-45-67-8.</p></li>\n" +
            "</ul>\n" +
            "</ol>\n";

    /**
     * English counterpart of the Indonesian page, with the same structure and the same section
     * order. A section added to one copy has to be added to the other by hand, since nothing ties
     * the two together.
     */
    String contentEnglish="<h2>Privacy Policy</h2>\n" +
            "<p align='justify'>The following (\"Privacy Policy\") explains how we collect, use, disclose and protect your personally identifiable information obtained through Our Application (as defined below). Please read this Privacy Policy carefully to ensure that you understand how the terms of this Privacy Policy apply.</p>\n" +
            "<p align='justify'>This Privacy Policy is included as part of our Terms of Use. This Privacy Policy covers the following:<p>\n" +
            "<ol>\n" +
            "<li>Definition</li>\n" +
            "<li>Information we collect</li>\n" +
            "<li>Use of Information we collect</li>\n" +
            "<li>Security</li>\n" +
            "<li>Policy change</li>\n" +
            "<li>Other</li>\n" +
            "<li>Acknowledge & Aggreement</li>\n" +
            "<li>How to contact us</li>\n" +
            "</ol>\n" +
            "<p align='justify'>Use of our application and services is subject to these term of use and privacy policy and indicate your agreement to these term of use and Privacy policy.</p>" +
            "<ol>\n" +
            "<li>Definition</li>\n"+
            "<p align='justify'>" +
            "<ul>\n" +
            "<li><p align='justify'>“We” means the Company (Persero) PT. Contoh Jaringan Nusantara, Tbk., A company established under the laws of the Republic of Indonesia.</p></li>\n" +
            "<li><p align='justify'>“Applications & Services” is a software application that functions as a support for IndiHome services called \"Movin '\" as stated in the website www.layanan.example.\n" +
            "</p></li>\n" +
            "<li><p align='justify'>“Personal Information” means information about your personally that can be identified through the application such as name, address, email, phone number and other information that might identify certain people who using this application currently.\n" +
            "</p></li>\n" +
            "</ul></p>\n"+
            "<li>Information that we collect</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>We collect certain Personal Information from you is like your name, telephone number, email so that the application can find the service that suits you (for example, when you register)..</p></li>\n" +
            "<li><p align='justify'>When you register we will retrieve technical data such as your IP address, which allows us to check customer data as provisioning to ensure user is eligible to use the application.</p></li>\n" +
            "<li><p align='justify'>The information we collect is based on data from IndiHome.</p></li>\n" +
            "<li><p align='justify'>This application requires permission from users to access contacts and IndiHome accounts from the device to use all application features.</p></li>\n" +
            "</ul>\n" +
            "<li>Information that you provide</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>You will provide us with an e-mail address, name, telephone number, customer number when registration in application.</p></li>\n" +
            "<li><p align='justify'>The data that you provide will be kept and used only for the needs of application usage.</p></li>\n" +
            "</ul>\n" +
            "<li>Security</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>We will keep the data that you provide as confidential. However, we do not guarantee the security of our database and we also do not guarantee that the data you provide will not be held back / interrupted when it is being sent to us. You are not allowed to reveal your password to anyone. Whatever the effectiveness of a technology, there is no security system that cannot be penetrated.</p></li>\n" +
            "</ul>\n" +
            "<li>Privacy Changes</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>We may change this Privacy Policy to reflect changes in our activities. If we change this privacy policy, we encourage you to review the layanan.example website page periodically to find out the latest information about how this Privacy Policy applies.</p></li>\n" +
            "</ul>\n" +
            "<li>Others</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>Governing law and jurisdiction. This privacy policy is governed by and to be interpreted in the laws of the Republic of Indonesia. Any and all disputes arising from this privacy policy will be governed by the exclusive jurisdiction of the South Jakarta District Court.</p></li>\n" +
            "</ul>\n" +
            "<li>Acknowledge & Agreement</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>By using the Application, you acknowledge that you have read and understood this Privacy Policy and the Terms of Use and agree to our use, practice, processing and transfer of your personal information as stated in this Privacy Policy.</p></li>\n" +
            "</ul>\n" +
            "<li>How to contact us</li>\n" +
            "<ul>\n" +
            "<li><p align='justify'>if you have further question  about privacy and security of your information and  want to update and delete your data, please contact us at customercare@layanan.example or 0800-123-45-67-8</p></li>\n" +
            "</ul>\n" +
            "</ol>\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first so the AppCompat base class is set up before the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // setSupportActionBar has to run before getSupportActionBar; otherwise the next calls
        // would get null and fail.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the up arrow, whose click reaches onOptionsItemSelected as android.R.id.home
        // and is handled there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Hides the activity title, so the toolbar shows only the arrow and any menu items.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Compares the default locale's language display name with two exact strings, case
        // included. Any other value falls to English; for example, a device whose display name
        // comes back as "English" or "Bahasa Indonesia" matches neither string and gets
        // contentEnglish.
        if(Locale.getDefault().getDisplayLanguage().equals("Indonesia") || Locale.getDefault().getDisplayLanguage().equals("IDN")){
            fillContent = content;
        }else{
            fillContent = contentEnglish;
        }
        // The WebView is looked up only after setContentView, because the view exists only once
        // the layout is inflated.
        webView = (WebView)findViewById(R.id.simpleWebView);
        // Loads the chosen string as text/html with a null base URL and a null history URL, so the
        // page has no base for relative links or resources; the fragment uses none.
        webView.loadDataWithBaseURL(null,fillContent,"text/html", "utf-8",null);
    }

    /**
     * Static entry point that callers use instead of building the Intent themselves. The caller
     * must be an AppCompatActivity and receives the result under REQ_ACTIVITY_POLICY.
     */
    public static void startActivityForResult(AppCompatActivity activity) {
        activity.startActivityForResult(new Intent(activity, PrivacyPolicyActivity.class), REQ_ACTIVITY_POLICY);
    }

    /**
     * Inflates the menu_phone resource into the toolbar; returning true is what makes the menu
     * appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_phone, menu);
        return true;
    }

    /**
     * Only the up arrow is handled here; every other item id, including any from menu_phone, goes
     * to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // finish ends this screen and returns control to the caller's onActivityResult
                // with the request code set by the helper.
                finish();
                // Returning true marks the click as consumed, so the base class does not act on it
                // a second time.
                return true;
        }
        // Reached for any item other than the up arrow; the base class decides whether the click
        // counts as handled.
        return super.onOptionsItemSelected(item);
    }
}
