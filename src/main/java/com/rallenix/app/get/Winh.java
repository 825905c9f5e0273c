/*
 * Copies a file bundled in the app's assets into a folder under external storage, and shows a
 * banner ad. onCreate sets the shared folder path in ob6 and calls checkPermissionRequest, which,
 * on Android 13 and up or with write permission already granted, creates the folder and then
 * copies. Otherwise it either shows a dialog explaining the request or launches the system
 * permission prompt. The prompt's callback re-enters checkPermissionRequest on grant or shows the
 * dialog on denial. After the check, the ads SDK is initialized and the banner request is loaded.
 */
package com.rallenix.app.get;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Winh extends AppCompatActivity {

    private AdView mAdView;
    private String ob6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winh);
        // Set before the check because the permission callback reads this field later; passing it
        // as both folder and target keeps the created folder and the copy destination the same.
        ob6 = "/Download/[1]OB6WhatsApp";
        checkPermissionRequest(ob6,"OB6WhatsApp.apk",ob6);

        //التهيئة
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    //يقوم بنسخ التطبيق من داخل التطبيق إلى داخل [1]OB6WhatsApp.
    private void copyAssets(String nameAPK,String folderName) {
        AssetManager assetManager = getAssets();
        try {
            // The listing result is discarded; its only effect is a toast if listing fails, and
            // the copy below still runs.
            assetManager.list("");
        } catch (IOException e) {
            Toast.makeText(this,"Failed to get asset file list",Toast.LENGTH_SHORT).show();
        }
        // An asset missing under nameAPK throws IOException here, which lands in the catch below
        // and shows the copy-failure toast.
        try (InputStream in = assetManager.open(nameAPK)) {
            // The path is joined by plain string concatenation, so folderName must begin with "/"; with
            // ob6 this gives root + "/Download/[1]OB6WhatsApp".
            String ob6 = Environment.getExternalStorageDirectory().getAbsolutePath() + folderName;
            File out = new File( ob6, nameAPK);
            // FileOutputStream creates or overwrites the file but not its parent folders, which is
            // why checkPermissionRequest calls createFolder first.
            try (OutputStream outputStream = new FileOutputStream(out)) {
                copyFile(in, outputStream);
                outputStream.flush();
            }
        } catch(IOException e) {
            Toast.makeText(this,"Failed to copy asset file",Toast.LENGTH_SHORT).show();
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1, writing only the bytes read; a
        // 2500-byte asset gives writes of 1024, 1024 and 452. Closing both streams is left to the
        // caller.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

    //تقوم بإنشاء مجلد [1]OB6WhatsApp.
    private void createFolder(String folderName) {
        // File(parent, child) resolves folderName against the storage root even though it starts
        // with "/".
        File ob6 = new File(Environment.getExternalStorageDirectory(), folderName);
        // تحقق مما إذا كان المجلد موجوداً بالفعل
        if (!ob6.exists()) {
            // إذا لم يكن موجوداً ، قم بإنشاء المجلد
            if (!ob6.mkdirs()) {
                // A failed mkdirs only shows a toast; the copy is still attempted afterwards.
                Toast.makeText(this,"failed to create directory",Toast.LENGTH_SHORT).show();
            }
        }
    }

    //يوجه طلبك لـ [checkPermissionRequest].
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Runs when the system permission prompt closes; on grant, the repeated check now
                // takes its first branch and does the copy.
                if (isGranted) {
                    checkPermissionRequest(ob6,"OB6WhatsApp.apk",ob6);
                } else {
                    showAlertDialog();
                }
            });

    //يطلب الأذن.
    public void makePermissionRequest(){
        // The answer arrives asynchronously in requestPermissionLauncher's callback, not here.
        requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //يعرض مربع الحوار لتطلبه.
    public void showAlertDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("يحتاج هذا التطبيق إلى السماح بهذا الإذن حتى يعمل ، فهل تسمح بذلك");

        builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                makePermissionRequest();
            }
        });

        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Choosing no shows the same dialog again rather than closing the flow.
                showAlertDialog();
            }
        });

        builder.create().show();
    }

    //يجيب عن طلبك.
    public void checkPermissionRequest(String folderName,String nameAPK,String targetFolderName){
        // From Android 13 this permission is never granted, and none is needed to write here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Folder creation must come before the copy, since the output file cannot be opened in
            // a missing folder.
            createFolder(folderName);
            copyAssets(nameAPK,targetFolderName);
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Taken when the platform advises explaining the permission, typically after an
            // earlier denial.
            showAlertDialog();
        } else {
            // Taken otherwise, such as on first launch, going straight to the system prompt.
            makePermissionRequest();
        }
    }
}
