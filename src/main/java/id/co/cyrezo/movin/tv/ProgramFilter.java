/*
 * Narrows a program list to titles containing the typed text and hands the matches to a
 * TvProgramAdapter. performFiltering builds the matches in a reused list, and publishResults
 * passes that same list to the adapter and refreshes it.
 */
package id.co.cyrezo.movin.tv;

import android.widget.Filter;

import id.co.cyrezo.movin.model.TvProgramModel;

import java.util.ArrayList;
import java.util.List;

public class ProgramFilter extends Filter {

  private List<TvProgramModel> programList;
  private List<TvProgramModel> filteredProgramList;
  private TvProgramAdapter adapter;

  public ProgramFilter(List<TvProgramModel> programList, TvProgramAdapter adapter) {
    this.programList = programList;
    this.filteredProgramList = new ArrayList<>();
    this.adapter = adapter;
  }

  @Override
  protected FilterResults performFiltering(CharSequence constraint) {
    filteredProgramList.clear();
    final FilterResults results = new FilterResults();

    // constraint must not be null. An empty constraint matches every program, since any string
    // contains "". The constraint is not trimmed, so "news " does not match the title "News".
    for (final TvProgramModel program : programList) {
      // The title is lowercased and trimmed, the constraint lowercased.
      if (program.title.toLowerCase().trim().contains(constraint.toString().toLowerCase())) {
        filteredProgramList.add(program);
      }
    }
    results.values = filteredProgramList;
    results.count = filteredProgramList.size();
    return results;
  }

  @Override
  protected void publishResults(CharSequence constraint, FilterResults results) {
    // The adapter receives the filter's own list, which the next filtering pass clears and
    // refills.
    adapter.setPrograms(filteredProgramList);
    adapter.notifyDataSetChanged();
  }
}
