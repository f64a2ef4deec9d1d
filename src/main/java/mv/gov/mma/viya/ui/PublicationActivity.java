/*
 * Displays one publication, whose id comes from the intent arguments. The publication is loaded
 * through PubViewModel, and the activity observes its Payload to switch the StateLayout between
 * loading, content, error and offline. On success, bindData fills the text fields, the attribute
 * list and the action buttons, and loads the cover with Glide. The loaded cover feeds Palette,
 * which tints the toolbar background, the shadow and the buttons. Button taps return through
 * onDownloadFile and onOpenFile, and a connectivity change back to wifi or mobile while offline
 * observes the publication again.
 */
package mv.gov.mma.viya.ui;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.transition.MaterialFade;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.ActivityPublicationBinding;
import mv.gov.mma.viya.model.page.Publication;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.api.ImagesApi;
import mv.gov.mma.viya.ui.adapter.PublicationAttributeAdapter;
import mv.gov.mma.viya.ui.adapter.PublicationButtonAdapter;
import mv.gov.mma.viya.ui.format.DateFormatter;
import mv.gov.mma.viya.ui.util.ConnectivityReceiver;
import mv.gov.mma.viya.ui.util.GlideApp;
import mv.gov.mma.viya.ui.util.ShadowUtil;
import mv.gov.mma.viya.viewmodel.PubViewModel;
import mv.gov.mma.viya.widget.StateLayout;

/** Activity for displaying a Publication onscreen. */
public class PublicationActivity extends AppCompatActivity
    implements Observer<Payload<Publication>>,
        PublicationButtonAdapter.ButtonAdapterCallback,
        ConnectivityReceiver.ConnectivityCallback {

  private static final String TAG = "PublicationActivity";
  private ActivityPublicationBinding binding;
  private PubViewModel viewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A transparent status bar plus the layout-fullscreen and stable flags let content draw behind
    // the status bar; the light-status-bar flag switches its icons to dark.
    getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    View decor = getWindow().getDecorView();
    int flags = decor.getSystemUiVisibility();
    flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    decor.setSystemUiVisibility(flags);

    binding = ActivityPublicationBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setupNavigationViews(this, binding);
    setupCollapsingToolbar(binding);

    MaterialFade fade = new MaterialFade();
    // With no secondary animator, StateLayout changes use the fade alone, without MaterialFade's
    // default scale.
    fade.setSecondaryAnimatorProvider(null);
    binding.stateLayout.setTransition(fade);
    PublicationActivityArgs args =
        PublicationActivityArgs.fromBundle(Objects.requireNonNull(getIntent().getExtras()));
    long id = args.getId();
    // -1 is treated as no id given, and the activity stops here rather than loading with it.
    if (id == -1L) {
      throw new IllegalStateException("PublicationActivity instantiated without an id!");
    }
    PubViewModel.Factory factory = new PubViewModel.Factory(getApplication(), id);
    // The factory passes the id to PubViewModel; the provider returns the same instance across
    // configuration changes of this activity.
    viewModel = new ViewModelProvider(this, factory).get(PubViewModel.class);
    // The activity is its own observer; onChanged receives each payload while the activity is at
    // least started.
    viewModel.getPublication().observe(this, this);
    new ConnectivityReceiver(this, this, this);
  }

  private void setupNavigationViews(AppCompatActivity activity, ActivityPublicationBinding binding) {
    activity.setSupportActionBar(binding.toolbar);
    if (activity.getSupportActionBar() != null) {
      activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
  }

  private void setupCollapsingToolbar(final ActivityPublicationBinding binding) {
    // A one-element array lets both anonymous listeners share the height; -1 means not measured
    // yet.
    final int[] contentHeight = {-1};
    binding
        .toolbarContent
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // Each listener removes itself after its first useful run, so the measuring and
                // margin work happen once.
                contentHeight[0] = binding.toolbarContent.getHeight();
                binding
                    .toolbarContent
                    .getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
              }
            });

    binding
        .toolbar
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // If the toolbar lays out before the content height is known, it returns and stays
                // registered to try again on a later layout pass.
                if (contentHeight[0] < 0) {
                  return;
                }
                CollapsingToolbarLayout.LayoutParams layoutParams =
                    (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
                // Toolbar height plus bottom margin equals the content height, e.g. content 400px
                // and toolbar 168px gives a 232px margin.
                layoutParams.setMargins(0, 0, 0, contentHeight[0] - binding.toolbar.getHeight());
                binding.toolbar.setLayoutParams(layoutParams);
                binding.toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              }
            });
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The up arrow behaves exactly like Back.
    onBackPressed();
    return true;
  }

  @Override
  public void onChanged(Payload<Publication> payload) {
    // Each status maps to one StateLayout state; only SUCCESS reads payload.data, and any other
    // status value is ignored.
    switch (payload.status) {
      case LOADING:
        Log.d(TAG, "LOADING");
        binding.stateLayout.setState(StateLayout.STATE_LOADING);
        break;
      case SUCCESS:
        Log.i(TAG, "SUCCESS");
        binding.stateLayout.setState(StateLayout.STATE_CONTENT);
        bindData(payload.data);
        break;
      case ERROR:
        Log.wtf(TAG, "ERROR");
        binding.stateLayout.setState(StateLayout.STATE_ERROR);
        break;
      case NO_CONNECTIVITY:
        Log.e(TAG, "NO_CONNECTIVITY");
        binding.stateLayout.setState(StateLayout.STATE_OFFLINE);
        break;
      default:
        break;
    }
  }

  private void bindData(Publication publication) {
    binding.title.setText(publication.getTitle());
    // A publication with no date hides the date view rather than showing an empty line.
    if (publication.getDate() == null) {
      binding.date.setVisibility(View.GONE);
    } else {
      binding.date.setVisibility(View.VISIBLE);
      binding.date.setText(
          DateFormatter.format(publication.getDate(), publication.getFrequency(), false));
    }
    binding.issue.setText(publication.getIssue());
    binding.text.setText(publication.getDescription());

    int keyline4 = getResources().getDimensionPixelSize(R.dimen.keyline_4);

    PublicationAttributeAdapter attributeAdapter = new PublicationAttributeAdapter();
    // Map entries are copied into a list, in the map's iteration order, for the list adapter.
    attributeAdapter.submitList(new ArrayList<>(publication.getAttributes().entrySet()));
    binding.attributeRecyclerView.setAdapter(attributeAdapter);
    // A later load binds again; the spacing is added once.
    if (binding.attributeRecyclerView.getItemDecorationCount() == 0) binding.attributeRecyclerView.addItemDecoration(
        new RecyclerView.ItemDecoration() {
          @Override
          public void getItemOffsets(
              @NonNull Rect outRect,
              @NonNull View view,
              @NonNull RecyclerView parent,
              @NonNull RecyclerView.State state) {
            // Spacing goes below every item except the last: with 3 attributes, items 0 and 1 get
            // keyline4 and item 2 gets 0. The value is captured at the bind that adds the
            // decoration.
            boolean notLastItem = parent.getChildAdapterPosition(view) < state.getItemCount() - 1;
            outRect.bottom = notLastItem ? keyline4 : 0;
          }
        });

    // The activity is passed as the ButtonAdapterCallback, so button taps arrive at onDownloadFile
    // and onOpenFile.
    PublicationButtonAdapter buttonAdapter =
        new PublicationButtonAdapter(publication, this);
    buttonAdapter.submitList(Lists.newArrayList(publication.getActions()));
    binding.buttonRecyclerView.setAdapter(buttonAdapter);

    Drawable loadingDrawable =
        ContextCompat.getDrawable(
            this, R.drawable.cover_image_large_loading_placeholder);
    Drawable errorDrawable =
        ContextCompat.getDrawable(this, R.drawable.cover_image_large_error_placeholder);
    // The cover is loaded as a Bitmap so it can go to Palette; the two placeholders show while
    // loading and after a failure.
    GlideApp.with(this)
        .asBitmap()
        .load(
            ImagesApi.publicationCoverThumb(
                getApplicationContext(), publication.getCover().getResource()))
        .placeholder(loadingDrawable)
        .error(errorDrawable)
        .listener(
            new RequestListener<Bitmap>() {
              @Override
              public boolean onLoadFailed(
                  @Nullable GlideException e,
                  Object model,
                  Target<Bitmap> target,
                  boolean isFirstResource) {
                // Returning false from both listener methods lets Glide still put the error
                // drawable or the bitmap into the image view itself.
                return false;
              }

              @Override
              public boolean onResourceReady(
                  Bitmap resource,
                  Object model,
                  Target<Bitmap> target,
                  DataSource dataSource,
                  boolean isFirstResource) {
                onImageReady(resource);
                return false;
              }
            })
        .into(binding.image);
  }

  private void onImageReady(Bitmap bitmap) {
    // Palette generates asynchronously and delivers its result on the main thread, so views are
    // updated inside the lambda; a null palette leaves the toolbar unchanged.
    Palette.from(bitmap)
        .generate(
            palette -> {
              if (palette == null) {
                return;
              }
              binding.toolbarBackground.setImageBitmap(bitmap);
              // The cover shows faintly behind the toolbar: alpha 72 of 255 (about 28%), and
              // saturation 0 renders it in grayscale.
              binding.toolbarBackground.setImageAlpha(72);
              ColorMatrix colorMatrix = new ColorMatrix();
              colorMatrix.setSaturation(0);
              ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
              binding.toolbarBackground.setColorFilter(filter);

              // The light color falls back from light muted to light vibrant to dominant; if all
              // are missing, the toolbar background and shadow keep their current look.
              Palette.Swatch lightSwatch = palette.getLightMutedSwatch();
              if (lightSwatch == null) {
                lightSwatch = palette.getLightVibrantSwatch();
              }
              if (lightSwatch == null) {
                lightSwatch = palette.getDominantSwatch();
              }
              if (lightSwatch != null) {
                binding.toolbarBackground.setBackgroundColor(lightSwatch.getRgb());
                binding.shadowView.setBackground(
                    ShadowUtil.makeCubicGradientScrimDrawable(
                        lightSwatch.getRgb(),
                        3,
                        80));
              }

              // The dark color falls back from dark vibrant to dark muted to dominant and tints
              // the action buttons' text, ripple and icons.
              Palette.Swatch darkSwatch = palette.getDarkVibrantSwatch();
              if (darkSwatch == null) {
                darkSwatch = palette.getDarkMutedSwatch();
              }
              if (darkSwatch == null) {
                darkSwatch = palette.getDominantSwatch();
              }
              if (darkSwatch != null) {
                // Only buttons laid out at this moment are recolored, and each child is cast to
                // MaterialButton, so the button adapter's item views must be MaterialButtons.
                for (int i = 0; i < binding.buttonRecyclerView.getChildCount(); i++) {
                  MaterialButton btn = (MaterialButton) binding.buttonRecyclerView.getChildAt(i);
                  btn.setTextColor(darkSwatch.getRgb());
                  btn.setRippleColor(
                      ColorStateList.valueOf(
                          ColorUtils.setAlphaComponent(darkSwatch.getRgb(), 62 /* alpha= */)));
                  TextViewCompat.setCompoundDrawableTintList(
                      btn, ColorStateList.valueOf(darkSwatch.getRgb()));
                }
              }
            });
  }

  @Override
  public void onDownloadFile(File file, String url) {
    // A null or empty url shows the invalid-file message and nothing is queued.
    if (TextUtils.isEmpty(url)) {
      Snackbar.make(binding.getRoot(), R.string.invalid_file, Snackbar.LENGTH_SHORT).show();
      return;
    }
    DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    if (downloadManager == null) {
      return;
    }
    // DownloadManager fetches the url into the given file, titled with the file name, and shows a
    // notification during and after the download; the id returned by enqueue is not kept.
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
    request.setTitle(file.getName());
    request.setDescription(getString(R.string.downloading_notification_description));
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    request.setDestinationUri(Uri.fromFile(file));
    downloadManager.enqueue(request);
  }

  @Override
  public void onOpenFile(File file) {
    // The file is exposed as a content Uri through the app's FileProvider, its MIME type is taken
    // from the resolver, and the read grant lets the chosen viewer open it.
    Uri uri = FileProvider.getUriForFile(this, "mv.gov.mma.viya.fileprovider", file);
    String type = getContentResolver().getType(uri);
    Intent intent = new Intent();
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.setAction(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, type);

    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Snackbar.make(binding.getRoot(), R.string.no_activity_file_type, Snackbar.LENGTH_LONG)
          .show();
    }
  }

  @Override
  public void onConnectivityChange(int status) {
    // Acts only on wifi or mobile, and only while the screen is in the no-connectivity state.
    if ((status == ConnectivityReceiver.TYPE_WIFI || status == ConnectivityReceiver.TYPE_MOBILE)
        && binding.stateLayout.getState() == StateLayout.STATE_OFFLINE) {
      viewModel.getPublication().observe(this, this);
    }
  }
}
