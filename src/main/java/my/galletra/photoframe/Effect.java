/*
 * Shows the photo at the path in Glob.shareuri, lets the user apply one of a set of photofilters
 * effects to it, and saves the framed result as a PNG before opening ShareActivity. onCreate loads
 * the file into a square image area. applyFilter rebuilds the untouched picture through
 * GetOrizinalImage before each effect, so effects replace each other instead of stacking. Saving
 * may wait behind an interstitial ad: onClick records the save button's id, and the ad listener
 * calls saveImages once the ad closes. saveImage then repoints Glob.shareuri at the new file,
 * while onDestroy removes the source photo once the activity is finishing.
 */
package my.galletra.photoframe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galletra.R;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import my.galletra.photoframe.subfile.Glob;

public class Effect extends Activity implements View.OnClickListener{
	
	HorizontalScrollView Effectscroll;
	ImageView bottom;
	ImageButton  back, Save, effect;
	Uri imageUri;
	RelativeLayout rootRelative;
	Bitmap imageBitmap;
	Bitmap bim;

	private InterstitialAd interstitial;
	/**
	 * Id of the button that led to the interstitial; onClick sets it before showing the ad so
	 * onAdClosed knows a save is pending.
	 */
	private int id;
	
	static{System.loadLibrary("NativeImageProcessor");
	}
	
	/**
	 * Source photo URI, fixed in onCreate from Glob.shareuri; GetOrizinalImage reloads it and
	 * onDestroy deletes its file, even after saveImage has repointed Glob.shareuri.
	 */
	Uri imageuri;
	/**
	 * inputImage is the fresh copy each filter reads; outputImage holds the last filtered result
	 * shown in the view.
	 */
	Bitmap inputImage, outputImage;
	
	// Reloads the original image into inputImage so each filter starts from it
	public void GetOrizinalImage()
	{
		// Setting the URI again makes the ImageView show the original file, discarding any
		// filtered bitmap currently shown.
		bottom.setImageURI(imageuri);
		Drawable dw = bottom.getDrawable();
		// The copy is sized by the drawable's reported minimum size, not the view's on-screen
		// size, and drawn into a new ARGB_8888 bitmap the filters can process.
		inputImage= Bitmap.createBitmap(dw.getMinimumWidth(),dw.getMinimumHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(inputImage);
	    dw.draw(canvas);
	}

	Uri savedImageUri;
	Uri saveImageUri;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set first, as loadMyAd, bindviewAllId and addClickListener all look
		// up views by id; addClickListener also needs back and Save already bound.
		setContentView(R.layout.effect_activity);
		loadMyAd();
		initiate();
		bindviewAllId();
		addClickListener();

		// Glob.shareuri holds a plain file path here, so it is wrapped with Uri.fromFile.
		imageuri=Uri.fromFile(new File(Glob.shareuri));
		bottom.setImageURI(imageuri);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		// The image area becomes a square as wide as the screen, e.g. 1080 by 1080 on a display
		// 1080 pixels wide; the saved screenshot takes this size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rootRelative.setLayoutParams(params);
			InputStream inputStream = null;

	        try {
	            // If the file is missing the exception is only logged, inputStream stays null,
	            // imageBitmap stays null, and the view is then given no bitmap.
	            inputStream = getContentResolver().openInputStream(imageuri);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        }

	        if (inputStream != null) {
	            imageBitmap = BitmapFactory.decodeStream(inputStream);
	            try {
	                inputStream.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }

	        bottom.setImageBitmap(imageBitmap);
	        bottom.setImageBitmap(imageBitmap);

		    // Effectscroll is looked up here rather than in bindviewAllId; it is shown as soon as
		    // the photo is in place.
		    Effectscroll = (HorizontalScrollView) findViewById(R.id.effectsscroll);
	        
	        Effectscroll.setVisibility(View.VISIBLE);
	}

	private void initiate() {
		// Below Jelly Bean the window flags are replaced with fullscreen; the addFlags call after
		// it sets fullscreen on every version.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		System.gc();
	}

	private void bindviewAllId() {
		
		bottom = (ImageView) findViewById(R.id.imageView1);
		Save = (ImageButton) findViewById(R.id.ivbtnSave);
		rootRelative = (RelativeLayout) findViewById(R.id.rootRelative1);
		back = (ImageButton) findViewById(R.id.back1);
		

	}

	private void addClickListener() {
		
		back.setOnClickListener(this);
		Save.setOnClickListener(this);
		

	}
	private void loadMyAd() {
		// The banner loads on its own; only the interstitial takes part in the save flow.
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial = new InterstitialAd(this);
		// The interstitial is preloaded here so it may already be ready when the user taps save.
		interstitial.setAdUnitId(getString(R.string.mob_inter));
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				// Only a save request pending behind the ad triggers saving when the ad is
				// dismissed.
				if(id ==R.id.ivbtnSave){
					saveImages();  
				}
				// A fresh request follows each close, so a later save can show an ad again.
				requestNewInterstial();
			}

		});
	}
	private void requestNewInterstial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	@Override
	public void onClick(View v) {
		
		// Only the back and save buttons are handled; clicks on other views are ignored.
		switch (v.getId()) {
		
		case R.id.back1:

			showdialogbox();
			break;
			
		case R.id.ivbtnSave:
			id= R.id.ivbtnSave;
			// If no ad has loaded yet, the image is saved at once instead of waiting for one.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				saveImages();
			}
			break;

		}
		
	}

	/**
	 * The clicked view's id picks the effect, and each case first calls GetOrizinalImage so the
	 * effect works on a fresh copy of the original rather than on the last output. Any id not
	 * listed falls to the default case, a saturation boost of 2.3.
	 */
	@SuppressWarnings("deprecation")
	public void applyFilter(View v) 
	{
		switch (v.getId()) {
		case R.id.effect2:
			
			GetOrizinalImage();
			Filter myFilter1 = new Filter();
			// The colour-overlay cases differ only in the three colour floats passed after the
			// first argument.
			myFilter1.addSubFilter(new ColorOverlaySubfilter(100,  0.7f, 0.0f, 1.0f));
			outputImage = myFilter1.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;

		case R.id.effect3:
			GetOrizinalImage();
			Filter myFilter2 = new Filter();
			myFilter2.addSubFilter(new ColorOverlaySubfilter(100,  0.2f, 0.2f, 0.0f)); //Yellow
			outputImage = myFilter2.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);		
			
			break;

			

		case R.id.effect4:
		   GetOrizinalImage();
			Filter myFilter3 = new Filter();
			myFilter3.addSubFilter(new ContrastSubfilter(1.2f));
			outputImage = myFilter3.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect5:
		   GetOrizinalImage();
			Filter myFilter4 = new Filter();
			myFilter4.addSubFilter(new BrightnessSubfilter(30));
			outputImage = myFilter4.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			

			
			break;

		

		case R.id.effect6:
			GetOrizinalImage();
			Filter myFilter5 = new Filter();
			myFilter5.addSubFilter(new ColorOverlaySubfilter(100,  0.0f, 0.4f, 1.0f)); //Blue
			outputImage = myFilter5.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect7:
			GetOrizinalImage();
			Filter myFilter6 = new Filter();
			myFilter6.addSubFilter(new ColorOverlaySubfilter(100,  0.5f, 0.5f, 0.5f));
			outputImage = myFilter6.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect8:
			GetOrizinalImage();
			Filter myFilter7 = new Filter();
			myFilter7.addSubFilter(new ColorOverlaySubfilter(100,  0.1f, 1.0f, 0.8f));  // Green
			outputImage = myFilter7.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect9:
			GetOrizinalImage();
			Filter myFilter8 = new Filter();
			myFilter8.addSubFilter(new ColorOverlaySubfilter(100,  0.3f, 0.5f, 0.0f));
			outputImage = myFilter8.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect10:
			GetOrizinalImage();
			Filter myFilter9 = new Filter();
			myFilter9.addSubFilter(new ColorOverlaySubfilter(100,  0.8f, 0.0f, 0.5f));  // Pink
			outputImage = myFilter9.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect11:
			GetOrizinalImage();
			Filter myFilter10 = new Filter();
			myFilter10.addSubFilter(new ColorOverlaySubfilter(100,  1.0f, 0.5f, 0.0f));  // Orange
			outputImage = myFilter10.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect12:
			GetOrizinalImage();
			Filter myFilter11 = new Filter();
			myFilter11.addSubFilter(new ColorOverlaySubfilter(100,  0.0f, 0.0f, 1.0f));
			outputImage = myFilter11.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect13:
			GetOrizinalImage();
			Filter myFilter12 = new Filter();
			myFilter12.addSubFilter(new ColorOverlaySubfilter(100,  1.0f, 0.5f, 0.0f));  //Mandrine Orange
			outputImage = myFilter12.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect14:
			GetOrizinalImage();
			Filter myFilter13 = new Filter();
			myFilter13.addSubFilter(new ColorOverlaySubfilter(100,  0.3f, 0.0f, 0.8f));  //Purple
			outputImage = myFilter13.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect15:
			GetOrizinalImage();
			Filter myFilter14 = new Filter();
			// The vignette subfilter takes a Context, unlike the other subfilters used here.
			myFilter14.addSubFilter(new VignetteSubfilter(getApplicationContext(),200));
			outputImage = myFilter14.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect16:
			GetOrizinalImage();
			Filter myFilter15 = new Filter();
			// Tone curve on the combined RGB channel only, as the three null arguments leave the
			// per-channel curves unset; input 100 maps to 159 while 0 and 255 stay fixed, so
			// mid-tones brighten.
			myFilter15.addSubFilter(new ToneCurveSubfilter(new Point[]{new Point(0,0),new Point(100,159),new Point(255,255)}, null, null, null));
			outputImage = myFilter15.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		case R.id.effect17:
			GetOrizinalImage();
			Filter myFilter16= new Filter();
			myFilter16.addSubFilter(new ColorOverlaySubfilter(100,  0.8f, 0.0f, 0.0f));  // Red
			outputImage = myFilter16.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
		
			break;
		case R.id.effect18:
			GetOrizinalImage();
			Filter myFilter17 = new Filter();
			myFilter17.addSubFilter(new ColorOverlaySubfilter(100,  0.0f, 0.6f, 0.0f));  //Dark green
			outputImage = myFilter17.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
		
			break;

		case R.id.effect19:
			GetOrizinalImage();
			Filter myFilter18 = new Filter();
			// Same curve shape as effect16 but 100 maps to 200, a stronger mid-tone lift.
			myFilter18.addSubFilter(new ToneCurveSubfilter(new Point[]{new Point(0,0),new Point(100,200),new Point(255,255)}, null, null, null));
			outputImage = myFilter18.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
		
			break;

		case R.id.effect20:
			GetOrizinalImage();
			Filter myFilter19 = new Filter();
			// A stronger saturation than the default case's 2.3.
			myFilter19.addSubFilter(new SaturationSubfilter(4.3f));
			outputImage = myFilter19.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			
			break;

		default:
			GetOrizinalImage();
			Filter myFilter = new Filter();
			myFilter.addSubFilter(new SaturationSubfilter(2.3f));
			outputImage = myFilter.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		}
	}

	/**
	 * Children are removed before their directory, since File.delete cannot remove a directory
	 * that still holds entries.
	 */
	@SuppressWarnings("unused")
	public void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);
		}

		fileOrDirectory.delete();

	}

	/**
	 * The drawing-cache copy b only supplies the size; the view is then drawn afresh into
	 * testBitmap, so the result holds everything drawn inside rootRelative1 at its current square
	 * size.
	 */
	@SuppressWarnings({ "static-access" })
	public Bitmap getScreenShotMethod() {

		View u = findViewById(R.id.rootRelative1);
		u.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(u.getDrawingCache());
		u.setDrawingCacheEnabled(false);

		Bitmap testBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(testBitmap);
		u.draw(canvas);
		return testBitmap;

	}

	@Override
	public void onBackPressed() 
	{
		
		// Back does not close the editor directly; the confirmation dialog decides.
		showdialogbox();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The photo opened here is deleted only once the editor closes, as every filter reads it
		// again; Glob.shareuri names the saved picture by then.
		if (isFinishing()) {
			File file = new File(imageuri.getPath());
			if (file.exists()) {
				file.delete();
			}
		}
		// A collection hint after the activity's bitmaps are released.
		Runtime.getRuntime().gc();
	}
	
	
	/**
	 * ShareActivity starts only after a successful write, by which point saveImage has pointed
	 * Glob.shareuri and Glob.finalsaveBitmap at the result.
	 */
	public void saveImages() {
		
		bim = getScreenShotMethod();
		
		if (saveImage(bim)) {
			startActivityForResult(new Intent(Effect.this, ShareActivity.class), 2);
		} else {
			Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
		}
	}
	private boolean saveImage(Bitmap finalbitmap) {
		Log.v("TAG", "saveImageInCache is called");
		File internal, image;
		// The bitmap is published in Glob before the write, so it is set even when writing fails.
		Glob.finalsaveBitmap = finalbitmap;

		internal = Environment.getExternalStorageDirectory();
		File myDir = new File(internal.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
		myDir.mkdirs();
		// Names have one-second resolution; two saves within the same second share a name, and the
		// later write replaces the earlier file.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String fname = timeStamp+ ".png";
		image = new File(myDir, fname);
		image.renameTo(image);
		String granted = "file://" + internal.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
		Glob.shareuri = internal.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
		Log.d("cache uri=", granted);
		try (FileOutputStream out = new FileOutputStream(image)) {
			finalbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

			out.flush();
			out.close();
			// The media scan broadcast lets gallery apps list the new image.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse(granted)));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure to open or write the file returns false, which makes saveImages show the
			// error toast.
			return false;
		}

	}
	/**
	 * YES calls finish, which leads to onDestroy deleting the source photo; NO only dismisses the
	 * dialog and keeps the current edit.
	 */
	public void showdialogbox() 
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(Effect.this);


		alert.setTitle("Do you want to exit");
		alert.setMessage("You will loose the current Process.\nClick Yes to go back else click No");

		alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				finish();

			}
		});
		alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});

		alert.show();

	}

	

}
