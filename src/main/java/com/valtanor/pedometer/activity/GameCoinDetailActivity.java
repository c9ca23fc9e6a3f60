/*
 * Lists the game coin rows passed in by the caller as the serializable extra data, or shows an
 * empty notice when there are none.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ListView;

import com.miderix.modle.been.GameCoinBeen;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.GameCoinDetailAdapter;
import com.valtanor.pedometer.base.BaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's game earnings, one row a game, from the list GameFragment hands over as extra "data".
 */
public class GameCoinDetailActivity extends BaseDataActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_game_coin_detail;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        super.initData();
        // A missing extra becomes an empty list, so the adapter never gets null and the empty text
        // is shown instead.
        List<GameCoinBeen.Data> data = (List<GameCoinBeen.Data>) getIntent().getSerializableExtra("data");
        if (data == null) data = new ArrayList<>();
        ListView listGame = findViewById(R.id.list_game);
        listGame.setAdapter(new GameCoinDetailAdapter(data, this));
        // Exactly one of the list and the empty text is visible.
        listGame.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.txt_empty).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
