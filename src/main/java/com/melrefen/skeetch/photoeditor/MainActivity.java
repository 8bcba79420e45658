/*
 * Starts the app's flow. A button opens the system's content picker for any image type, and the
 * returned photo's bytes are copied into a file in the app's storage. Once the copy succeeds, its
 * path is stored in the static imagePath and chooseeffect starts with the display's width and
 * height in pixels as extras. A failed copy shows a toast and stops there, so chooseeffect is only
 * started after imagePath points at a complete copy.
 */
package com.melrefen.skeetch.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a photo, copies it into the app's own storage and opens chooseeffect on it.
 */
public class MainActivity extends AppCompatActivity
{
    /**
     * Path of the picked photo. chooseeffect decodes it, and reads its EXIF orientation.
     */
    static String imagePath;
    /**
     * The request code that onActivityResult matches, so only this picker's result is handled.
     */
    private static int pickRequestCode = 1;
    Button chooseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        chooseButton = (Button) findViewById(R.id.choose);
        chooseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                // The chooser wraps the picker so the user can choose among apps that serve
                // images; its result comes back to onActivityResult under pickRequestCode.
                startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), pickRequestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick arrives as RESULT_CANCELED, and a null intent carries no Uri, so either
        // case leaves the screen as it is.
        if (requestCode != pickRequestCode || resultCode != RESULT_OK || data == null)
        {
            return;
        }
        // The bytes are copied as they are, so the EXIF orientation stays readable from the file.
        File photo = new File(getFilesDir(), "photo.jpg");
        // The fixed name means each pick overwrites the previous copy; try-with-resources closes
        // both streams even when a read or write throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photo))
        {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int read; (read = in.read(buffer)) > 0; )
            {
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            Toast.makeText(this, "Oops! Sorry", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            // Returning here keeps imagePath as it was and leaves chooseeffect unstarted after a
            // failed copy.
            return;
        }
        imagePath = photo.getPath();
        // The display's size in pixels goes to chooseeffect as the width and height extras.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Intent intent = new Intent(MainActivity.this, chooseeffect.class);
        intent.putExtra("width", metrics.widthPixels);
        intent.putExtra("height", metrics.heightPixels);
        startActivity(intent);
    }
}
