/*
 * Shows one button for each Action of a publication. Each button is tied to a file in the app's
 * external Downloads directory, named from the publication's title, its issue, the action name and
 * the file type. Binding picks the icon: a view icon when that file exists, a download icon when
 * it does not. A click hands the same file to the callback, either to open it or to download it
 * from the action's "url" argument. Each holder keeps the file and url of its latest bind, so a
 * click always acts on the action currently shown.
 */
package mv.gov.mma.viya.ui.adapter;

import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.PublicationItemButtonBinding;
import mv.gov.mma.viya.model.page.Publication;
import mv.gov.mma.viya.model.resourceobject.Action;

public class PublicationButtonAdapter extends ListAdapter<Action, PublicationButtonAdapter.ButtonViewHolder> {

    private static final DiffUtil.ItemCallback<Action> diffUtilCallback =
            new DiffUtil.ItemCallback<Action>() {
        // An Action is matched only by full equality, so any change to an action is treated as a
        // removal plus an insertion, not an in-place update.
        @Override
        public boolean areItemsTheSame(@NonNull Action oldItem, @NonNull Action newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Action oldItem, @NonNull Action newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final Publication publication;
    private final ButtonAdapterCallback callback;

    public interface ButtonAdapterCallback {
        void onOpenFile(File file);
        void onDownloadFile(File targetFile, String url);
    }

    public PublicationButtonAdapter(Publication publication, ButtonAdapterCallback callback) {
        super(diffUtilCallback);
        this.publication = publication;
        this.callback = callback;
    }

    /**
     * Keeps the name to a single path segment inside the Downloads directory. Both slash kinds
     * become underscores, and a name of exactly "." or ".." becomes "_" or "__". For example,
     * "Report 1/2" becomes "Report 1_2".
     */
    private static String toFileName(String name) {
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (".".equals(fileName) || "..".equals(fileName)) {
            return fileName.replace('.', '_');
        }
        return fileName;
    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ButtonViewHolder(PublicationItemButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final PublicationItemButtonBinding binding;
        private File file;
        private String url;

        public ButtonViewHolder(PublicationItemButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.button.setOnClickListener(this);
        }

        public void bind(Action action) {
            binding.button.setText(action.getName());

            // A missing "url" argument gives null, which is passed to onDownloadFile as it is. A
            // non-string value throws ClassCastException here.
            this.url = (String) action.getArgs().get("url");

            // Build the local file name for this download.
            StringBuilder fileName = new StringBuilder(publication.getTitle());

            if (!TextUtils.isEmpty(publication.getIssue())) {
                fileName.append(" - ").append(publication.getIssue());
            }

            // The action name goes into the file name only when the publication has several
            // actions, so that each button gets its own file.
            if (publication.getActions().length > 1) {
                fileName.append("(").append(action.getName()).append(")");
            }

            String fileType = (String) action.getArgs().get("file_type");

            if (!TextUtils.isEmpty(fileType)) {
                fileName.append(".").append(fileType);
            }

            // The icon reflects the file's state at bind time only. It is not updated by a
            // download that finishes later, until the row is bound again.
            this.file = new File(binding.getRoot().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), toFileName(fileName.toString()));
            int iconResource = this.file.exists() ?
                    R.drawable.ic_visibility_black_24dp : R.drawable.ic_file_download_black_24dp;

            binding.button.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResource, 0, 0, 0);
        }

        @Override
        public void onClick(View view) {
            // Existence is checked again at click time, so a file that has appeared since bind is
            // opened rather than downloaded again.
            if (this.file.exists()) {
                callback.onOpenFile(this.file);
            } else {
                callback.onDownloadFile(this.file, url);
            }
        }
    }

}
