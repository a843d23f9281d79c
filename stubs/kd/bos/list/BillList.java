/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.list;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.control.Control;
import kd.bos.orm.query.QFilter;

/** Lists the rows of its entity that pass its filters, ordered by id. */
public class BillList extends Control {
    private QFilter[] filters;
    private List<Map<String, Object>> rows = new ArrayList<>();
    private ListSelectedRow selected;

    public void setFilters(QFilter... filters) {
        this.filters = filters;
    }

    public void refresh() {
        rows = DB.select("*", entity, filters, " order by id");
        selected = null;
    }

    public List<Map<String, Object>> getCurrentListAllRowCollection() {
        return rows;
    }

    public ListSelectedRow getCurrentSelectedRowInfo() {
        return selected;
    }

    /** User action: selects a row. */
    public void select(int row) {
        selected = new ListSelectedRow(rows.get(row).get("id"));
    }

    @Override
    public String show() {
        return rows + " selected " + (selected == null ? null : selected.getPrimaryKeyValue());
    }
}
