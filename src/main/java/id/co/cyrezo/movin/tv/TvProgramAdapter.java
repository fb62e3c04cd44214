/*
 * RecyclerView adapter over a list of TvProgramModel. Item count and binding read the current
 * programs list, while ProgramFilter holds its own copy of the full list, taken at construction.
 * filter passes the query to ProgramFilter, and setPrograms swaps in the list to show.
 */
package id.co.cyrezo.movin.tv;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.model.TvProgramModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists TV programs; filter narrows the shown list by title, the full list stays.
 */
public class TvProgramAdapter extends RecyclerView.Adapter<TvProgramAdapter.ViewHolder> {

    private Context context;
    private List<TvProgramModel> programs;
    private ProgramFilter programFilter;

    public TvProgramAdapter(Context context, ArrayList<TvProgramModel> programs) {
        this.context = context;
        this.programs = programs;
        // The copy keeps the full list apart from the shown one, so later changes to programs do
        // not alter what the filter searches.
        this.programFilter = new ProgramFilter(new ArrayList<>(programs), this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tv_program, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        viewHolder.bind((Activity) context, programs.get(i));
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    public void filter(String query) {
        programFilter.filter(query);
    }

    public void setPrograms(List<TvProgramModel> programs) {
        // Only the reference changes; getItemCount and onBindViewHolder use the new list on their
        // next call.
        this.programs = programs;
    }

    /**
     * Shows a program's title; its play button sends the program to the paired device when the
     * list is on a TV screen.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private Button play;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_program_title);
            play = v.findViewById(R.id.tv_program_play);
        }

        public void bind(final Activity activity, final TvProgramModel program) {
            title.setText(program.title);
            // The listener is set again on every bind, so a recycled holder always sends the
            // program it now shows.
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside a BaseTVActivity the play button does nothing.
                    if (activity instanceof BaseTVActivity) {
                        ((BaseTVActivity) activity).sendProgram(program, program.title);
                    }
                }
            });
        }
    }
}
