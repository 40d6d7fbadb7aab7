/*
 * Declares the comparison contract: the model fetches CompareBean entries for a key, and the view
 * shows them as a table built from one header row of TableCell and further rows of cells.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.CompareBean;
import com.draledor.kache.mvp.widget.vhtableview.TableCell;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface CompareContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showCompareTable(ArrayList<TableCell> header, ArrayList<ArrayList<TableCell>> datas);
    }

    interface Model extends IModel {
        Observable<BaseJson<List<CompareBean>>> getCompareList(String key);
    }
}
