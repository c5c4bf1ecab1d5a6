/*
 * Feeds a RecyclerView with one row per match from the list passed to the constructor, which the
 * adapter keeps by reference and indexes by position. Each row is inflated in onCreateViewHolder,
 * and MyViewHolder looks up its child views once. onBindViewHolder then fills those views from the
 * match at that position. It reads team names from the MscrBean first and falls back to the first
 * two Tm entries, and countryFlag turns each short name into a drawable id for the two flag
 * images.
 */
package com.melvovio.cricllive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovio.cricllive.R;
import com.melvovio.cricllive.model.AllLiveMatches;
import com.skyfishjy.library.RippleBackground;

import java.util.List;

/**
 * Holds the match list and Context by reference; getItemCount reads the list's size on every call,
 * so changes to the list reach the screen only after the adapter is notified.
 */
public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.MyViewHolder> {
    /**
     * Overwritten on every bind, so it holds the value built for whichever position was bound
     * last, not for any one row.
     */
    String commentry_URL;
    private List<AllLiveMatches.MchdataBean.MatchBean> matches;
    private Context context;

    public MatchListAdapter(List<AllLiveMatches.MchdataBean.MatchBean> matches, Context context) {
        this.matches = matches;
        this.context = context;
    }

    @Override
    public MatchListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.match_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MatchListAdapter.MyViewHolder holder, int position) {
        AllLiveMatches.MchdataBean.MatchBean match = matches.get(position);

        // No separator is inserted, so datapath must already end where "commentary.xml" can follow
        // directly.
        commentry_URL=matches.get(position).getDatapath()+"commentary.xml";
// Any exception here, such as a null state or mchState, is caught and printed, and the ripple
// keeps whatever visibility the recycled view last had.
try {
    String mchSTATE = matches.get(position).getState().getMchState();
    Log.d("matchstate", mchSTATE);
    if(mchSTATE.equals("inprogress")) {
        // recycled views may have been hidden by an earlier binding
        holder.rippleBackground.setVisibility(View.VISIBLE);
        holder.rippleBackground.startRippleAnimation();
    }
    else{
        holder.rippleBackground.setVisibility(View.GONE);
    }
}catch (Exception e){e.printStackTrace();}
        // batting team flag, falling back to the first listed team
        try {
            // A null sName does not trigger the fallback, because countryFlag maps null to the
            // unnamedteam drawable. Only an exception, such as a null mscr or btTm, switches to
            // Tm.get(0).
            String batTmName = match.getMscr().getBtTm().getSName();

            Drawable flag=context.getResources().getDrawable(countryFlag(batTmName));
            holder.ivTeamOne.setImageDrawable(flag);

        } catch (Exception e) {
            // This path needs Tm to hold at least one entry.
            String batTmName =match.getTm().get(0).getSName();
            Drawable flag=context.getResources().getDrawable(countryFlag(batTmName));
            holder.ivTeamOne.setImageDrawable(flag);


            e.printStackTrace();
        }

// for vs
        try {
            // The text comes from this block only when both names resolve; for example, batting
            // "IND" and bowling "AUS" give "IND vs AUS". If either lookup throws, the text and the
            // second flag come from Tm entries 0 and 1, which needs at least two entries.
            String bolTmName = match.getMscr().getBlgTm().getSName();
            String batTmName = match.getMscr().getBtTm().getSName();
            holder.tvTeams.setText(batTmName + " vs " + bolTmName);
            Drawable flag=context.getResources().getDrawable(countryFlag(bolTmName));
            holder.ivTeamTwo.setImageDrawable(flag);

        } catch (Exception e) {
            holder.tvTeams.setText(match.getTm().get(0).getSName()+ " vs " +match.getTm().get(1).getSName());
            String bolTmName = match.getTm().get(1).getSName();
            Drawable flag=context.getResources().getDrawable(countryFlag(bolTmName));
            holder.ivTeamTwo.setImageDrawable(flag);


            e.printStackTrace();
        }
        try {
            // Status is set before the series line, so a null state skips both; for example, mnum
            // "3rd" and srs "Cup" give "3rd Cup".
            holder.tvStatus.setText(match.getState().getStatus());
            holder.tvSrs.setText(match.getMnum()+" "+match.getSrs());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * Matches by exact, case-sensitive equals with the literal as receiver, so null never throws.
     * Each listed code and its W-suffixed form share a flag: "NZW" gives newzeland, and anything
     * unlisted, null included, gives unnamedteam. The england value assigned first is replaced in
     * every branch.
     */
    public int countryFlag(String country){
        int flag;
        flag=R.drawable.england;
        Log.d("COUNTRY",""+country);
        if("SL".equals(country)||"SLW".equals(country)){
            flag=R.drawable.srilanka;
        }
        else if("PAK".equals(country)||"PAKW".equals(country)){
            flag=R.drawable.pakistan;
        }
        else if("ZIM".equals(country)||"ZIMW".equals(country)){
            flag=R.drawable.zimbawae;
        }
        else if("IND".equals(country)||"INDW".equals(country)){
            flag=R.drawable.indian;
        }
        else if("ENGW".equals(country)){
            flag=R.drawable.england;
        }
        else if("NZ".equals(country)||"NZW".equals(country)){
            flag=R.drawable.newzeland;
        }
        else if("RSA".equals(country)||"RSAW".equals(country)){
            flag=R.drawable.southafrica;
        }
        else if("AUS".equals(country)||"AUSW".equals(country)){
            flag=R.drawable.australia;
        }
        else if("ENG".equals(country)||"ENGW".equals(country)){
            flag=R.drawable.england;
        }
        else if("WI".equals(country)||"WIW".equals(country)){
            flag=R.drawable.westindies;
        }
        else {
            flag=R.drawable.unnamedteam;
        }

        return flag;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tvSrs;
        public ImageView ivTeamOne;
        public ImageView ivTeamTwo;
        public TextView tvStatus;
        public TextView tvTeams;
        public RelativeLayout mainlayout;

        RippleBackground rippleBackground;

        public MyViewHolder(View view) {
            super(view);
            tvSrs = (TextView) view.findViewById(R.id.srs);
            ivTeamOne = (ImageView) view.findViewById(R.id.teamOne);
            ivTeamTwo = (ImageView) view.findViewById(R.id.teamTwo);
            tvStatus = (TextView) view.findViewById(R.id.status);
            tvTeams = (TextView) view.findViewById(R.id.vs);
            mainlayout = (RelativeLayout) view.findViewById(R.id.main_layout);
            rippleBackground=(RippleBackground)view.findViewById(R.id.ripple);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
