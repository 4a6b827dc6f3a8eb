/*
 * Shows a detail list filled by JianJieDataTask and lets the user post a comment with an optional
 * picture. Tapping a row or the publish button checks the network, clears comments and starts a
 * background task (JianJieItemTask or TucaoSubmitTask) behind a loading dialog. The camera and
 * picker buttons start activities with request codes 1 and 2. onActivityResult shows the returned
 * bitmap in imageView, first saving camera shots as JPEG under /sdcard/zyimg/.
 */
package com.zy.zhihuixilie_yisheng_jibingzhenduan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.entity.TitleContent;
import com.melvelin.gccss.MyActivity;
import com.melvelin.gccss_8.R;
import com.melvelin.gclass.CdssDbHelper;
import com.melvelin.gclass.DialogHelper;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class JianJieActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    TextView titleView, backButton, countView, hintView, subtitleView;

    EditText contentEdit, tucaoEdit;

    ImageView imageView;

    ListView listView;

    MyApplication app;

    Context context;

    TitleContent cache;

    CdssDbHelper helper = null;

    Dialog progressDialog;

    TextListAdapter adapter;

    List items = new ArrayList();

    /**
     * Replaced in onCreate by the "Name" string list extra, so this initial empty list is
     * discarded.
     */
    List names = new ArrayList();

    List comments = new ArrayList();

    List pending = new ArrayList();

    String partName;

    @Override protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(R.layout.zhihuixilie_yaopinxiangxi);

        context = this;

        app = (MyApplication) getApplication();

        helper = new CdssDbHelper(context);

        tucaoEdit = (EditText) findViewById(R.id.tucao);

        tucaoEdit.setOnClickListener(new TucaoClickListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);

        backButton = (TextView) findViewById(R.id.tv_jibingfenlei_fanhui);

        backButton.setOnClickListener(new JianJieBackListener(this));

        listView = (ListView) findViewById(R.id.listView1);

        listView.setOnItemClickListener(this);

        Intent intent = getIntent();

        // getStringArrayListExtra returns null when the extra is absent.
        names = intent.getStringArrayListExtra("Name");

        partName = intent.getStringExtra("xiaobuwei");

        progressDialog = DialogHelper.createLoadingDialog(this, "请稍后...");

        progressDialog.show();

        items.clear();

        HashMap<String, String> params = new HashMap<String, String>();

        new JianJieDataTask(this).execute(params);

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before either request code is looked at.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 1) // 照相
        {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) // 判断存储卡是否可以用，可用进行存储
            {
                DateFormat df = new DateFormat();

                // 用当前时间给取得的图片命名
                CharSequence timestamp = df.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA));

                // The pattern yields eight date digits, an underscore and six time digits, then
                // ".jpg" is appended. "kk" is the 24-hour clock field.
                String imageName = timestamp + ".jpg";

                Toast.makeText(this, imageName, Toast.LENGTH_LONG).show();

                // The camera returns a thumbnail bitmap in the "data" extra; that thumbnail is
                // what gets saved and shown.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                File destDir = new File("/sdcard/zyimg/");
                // mkdirs returns false when the folder already exists; the result is ignored and
                // writing goes ahead.
                destDir.mkdirs();
                String fileName = "/sdcard/zyimg/" + imageName;
                FileOutputStream stream = null;

                try
                {
                    stream = new FileOutputStream(fileName);
                    // Quality 100 is the highest JPEG quality; a failure to open the file is
                    // caught and logged, and the bitmap is still shown below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } catch (FileNotFoundException e)
                {

                    e.printStackTrace();
                } finally
                {
                    // Flush and close run whether or not opening succeeded; a null stream means
                    // opening failed and there is nothing to close.
                    try
                    {
                        if (stream != null)
                        {
                            stream.flush();
                            stream.close();
                        }
                    } catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }

                }

                imageView.setImageBitmap(bitmap);

            }
        } else if (requestCode == 2) // 图库
        {
            // Because the picker request sets "return-data", the cropped bitmap comes back in the
            // extras; no extras means no image and a prompt to pick again.
            if (data.getExtras() != null)
            {

                Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                imageView.setImageBitmap(bitmap);
            } else
            {
                Toast.makeText(context, "选取图片失败,重新选取!!!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override public void onClick(View v)
    {
        Intent getImageByCamera;

        switch (v.getId())
        {
        case R.id.fabiao:

            // An empty text shows a prompt and sends nothing.
            if (contentEdit.getText().toString().equals("") || contentEdit.getText().toString() == null)
            {
                Toast.makeText(context, "请输入吐槽内容!!!", Toast.LENGTH_SHORT).show();

            } else
            {
                // 检查网络
                if (!NetworkUtil.isNetworkAvailable(this))
                {
                    Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
                    // Returns before clearing comments, so an offline tap leaves the current
                    // comments in place.
                    return;
                }

                comments.clear();
                progressDialog = DialogHelper.createLoadingDialog(this, "加载中...");

                progressDialog.show();
                new TucaoSubmitTask(this).execute(new HashMap[0]);
            }

            break;

        case R.id.xiangji:

            getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Request code 1 routes the result to the camera branch of onActivityResult.
            startActivityForResult(getImageByCamera, 1);

            break;

        case R.id.tupian:

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Asks the picker to crop to a 1:1 box and return an 80 by 80 bitmap in the result
            // data; request code 2 routes it to the gallery branch.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1); // 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 80); // 输出图片大小
            intent.putExtra("outputY", 80);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);

            break;

        case R.id.imageView1:

            // Tapping the image removes the picture from the view.
            imageView.setImageBitmap(null);

            break;

        default:
            break;
        }

    }

    @Override public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // 检查网络
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        comments.clear();
        progressDialog = DialogHelper.createLoadingDialog(this, "加载中...");

        progressDialog.show();
        // The tapped row's position is handed to the task; comments is cleared first so the task
        // starts from an empty list.
        new JianJieItemTask(this, position).execute(new HashMap[0]);

    }
}
