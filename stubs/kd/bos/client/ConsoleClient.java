/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.client;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import kd.bos.db.DB;
import kd.bos.exception.KDBizException;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.container.Tab;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.field.BasedataEdit;
import kd.bos.list.BillList;
import kd.bos.list.MobileSearch;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.servicehelper.user.UserServiceHelper;

/**
 * The console client: ConsoleClient USERID DATA.sql [FORM]. Loads the data script, opens the form
 * (default mdr_salersmobindex) as that user, then runs one command a line from standard input:
 * open FORM [PARAM=VALUE ...], click FORM KEY, set FORM FIELD VALUE, tab FORM KEY TABKEY, search FORM KEY TEXT,
 * select FORM LIST ROW, row FORM ENTRY ROW, f7 FORM FIELD, close FORM [VALUE], show FORM.
 */
public class ConsoleClient {
    public static void main(String[] args) throws Exception {
        DB.runScript(args[1]);
        UserServiceHelper.setCurrentUserId(Long.valueOf(args[0]));
        run("open " + (args.length > 2 ? args[2] : "mdr_salersmobindex"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine())
            if (!line.trim().isEmpty())
                run(line.trim());
    }

    static void run(String line) throws ParseException {
        String[] w = line.split("\\s+", 4);
        try {
            if (w[0].equals("open")) {
                MobileFormShowParameter parameter = new MobileFormShowParameter();
                parameter.setFormId(w[1]);
                for (String param : line.split("\\s+")) {
                    String[] keyValue = param.split("=", 2);
                    if (keyValue.length == 2)
                        parameter.getCustomParams().put(keyValue[0], value(keyValue[1]));
                }
                MobileFormView.open(parameter, null);
                return;
            }
            MobileFormView view = MobileFormView.find(w[1]);
            if (view == null) {
                System.out.println("error: " + w[1] + " is not open");
                return;
            }
            switch (w[0]) {
            case "click":
                view.getControl(w[2]).click();
                break;
            case "set":
                view.getModel().setValue(w[2], value(w.length > 3 ? w[3] : ""));
                break;
            case "tab":
                ((Tab) view.getControl(w[2])).select(w[3]);
                break;
            case "search":
                ((MobileSearch) view.getControl(w[2])).search(w.length > 3 ? w[3] : "");
                break;
            case "select":
                ((BillList) view.getControl(w[2])).select(Integer.parseInt(w[3]));
                break;
            case "row":
                ((CardEntry) view.getControl(w[2])).rowClick(Integer.parseInt(w[3]));
                break;
            case "f7":
                System.out.println(((BasedataEdit) view.getControl(w[2])).f7());
                break;
            case "close":
                view.close(w.length > 2 ? value(w[2]) : null);
                break;
            case "show":
                System.out.println(view);
                break;
            default:
                System.out.println("error: unknown command " + w[0]);
            }
        } catch (KDBizException e) {
            System.out.println("error: " + e.getMessage());
        }
    }

    /** Digits are a Long, yyyy-MM-dd a date, null is null, anything else text. */
    static Object value(String text) throws ParseException {
        if (text.matches("\\d+"))
            return Long.valueOf(text);
        if (text.matches("\\d{4}-\\d{2}-\\d{2}"))
            return new SimpleDateFormat("yyyy-MM-dd").parse(text);
        return text.equals("null") ? null : text;
    }
}
