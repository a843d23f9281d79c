/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.mvc.form;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.TreeMap;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.MobileListShowParameter;
import kd.bos.mvc.list.MobileListView;

/**
 * A form opened from its layout, forms/&lt;formId&gt;.properties: plug-in classes, controls by type
 * (key or key:entity), entry fields and field defaults. A form with no layout is a plain view.
 */
public class MobileFormView implements IFormView {
    private static final String[] CONTROL_PACKAGES = {"kd.bos.form.control.", "kd.bos.form.container.", "kd.bos.list.",
            "kd.bos.form.cardentry.", "kd.bos.form.field.", "kd.bos.form.chart."};
    private static final List<MobileFormView> OPEN = new ArrayList<>();
    private static int pages;
    private final FormShowParameter parameter;
    private final MobileFormView parent;
    private final Model model = new Model();
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final Map<String, Boolean> visible = new TreeMap<>();
    private final List<AbstractFormPlugin> plugins = new ArrayList<>();
    private final List<String> actions = new ArrayList<>();
    private boolean created;

    public MobileFormView(FormShowParameter parameter, MobileFormView parent) {
        this.parameter = parameter;
        this.parent = parent;
        Properties layout = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/forms/" + parameter.getFormId() + ".properties")) {
            if (in != null)
                layout.load(in);
            for (String name : layout.stringPropertyNames()) {
                String value = layout.getProperty(name);
                if (name.startsWith("default."))
                    model.values.put(name.substring(8), value);
                else if (name.startsWith("entry."))
                    for (String field : value.split(","))
                        model.entryOf.put(field, name.substring(6));
                else if (!name.equals("plugins"))
                    for (String control : value.split(","))
                        addControl(name, control.trim().split(":"));
            }
            for (String plugin : layout.getProperty("plugins", "").split(","))
                if (!plugin.isEmpty()) {
                    AbstractFormPlugin instance = (AbstractFormPlugin) Class.forName(plugin.trim()).newInstance();
                    instance.setView(this);
                    plugins.add(instance);
                }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void addControl(String type, String[] keyAndEntity) throws ReflectiveOperationException {
        for (String pkg : CONTROL_PACKAGES) {
            try {
                Control control = (Control) Class.forName(pkg + type).newInstance();
                control.init(this, keyAndEntity[0], keyAndEntity.length > 1 ? keyAndEntity[1] : null);
                controls.put(keyAndEntity[0], control);
                return;
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(type);
    }

    /** Opens a view: registerListener, afterCreateNewData, then afterBindData on every plug-in. */
    public static MobileFormView open(FormShowParameter parameter, MobileFormView parent) {
        if (parameter.getPageId() == null)
            parameter.setPageId("page" + ++pages);
        MobileFormView view = parameter instanceof MobileListShowParameter ? new MobileListView(parameter, parent) : new MobileFormView(parameter, parent);
        OPEN.add(view);
        System.out.println("opened " + parameter.getFormId() + " " + parameter.getCustomParams());
        EventObject e = new EventObject(view);
        // Only registerListener, afterCreateNewData and afterBindData run here; the platform also
        // raises further hooks while opening a form, such as beforeBindData.
        for (AbstractFormPlugin plugin : view.plugins)
            plugin.registerListener(e);
        for (AbstractFormPlugin plugin : view.plugins)
            plugin.afterCreateNewData(e);
        view.created = true;
        for (AbstractFormPlugin plugin : view.plugins)
            plugin.afterBindData(e);
        return view;
    }

    /** The newest open view of the form, or null. */
    public static MobileFormView find(String formId) {
        for (int i = OPEN.size() - 1; i >= 0; i--)
            if (OPEN.get(i).parameter.getFormId().equals(formId))
                return OPEN.get(i);
        return null;
    }

    /** Closes every view, as at the end of a session. */
    public static void closeAll() {
        OPEN.clear();
    }

    /** User action: closes the view, handing returnData to the opener's close callback. */
    public void close(Object returnData) {
        OPEN.remove(this);
        CloseCallBack callBack = parameter.getCloseCallBack();
        if (callBack != null)
            callBack.getPlugin().closedCallBack(new ClosedCallBackEvent(this, callBack.getActionId(), returnData));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Control> T getControl(String key) {
        return (T) controls.get(key);
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public MobileFormView getParentView() {
        return parent;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        open(parameter, this);
    }

    @Override
    public IFormView getView(String pageId) {
        for (MobileFormView view : OPEN)
            if (view.parameter.getPageId().equals(pageId))
                return view;
        return null;
    }

    @Override
    public <T> T getService(Class<T> type) {
        // Whatever type is asked for, this stub builds an IClientViewProxy that only appends "name
        // value" to actions, so asking for any other type fails the cast, whereas the platform
        // returns the service that matches the type.
        return type.cast((IClientViewProxy) (name, value) -> actions.add(name + " " + value));
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys)
            this.visible.put(key, visible);
    }

    public Boolean isVisible(String key) {
        return visible.get(key);
    }

    public List<String> getActions() {
        return actions;
    }

    /**
     * Does nothing in this stub; on the platform it sends the given view's pending changes to the
     * client.
     */
    @Override
    public void sendFormAction(IFormView view) {
    }

    /**
     * Does nothing in this stub; on the platform it refreshes the client with the current model
     * values.
     */
    @Override
    public void updateView() {
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("form " + parameter.getFormId() + ", parent " + (parent == null ? null : parent.parameter.getFormId())
                + "\n  params " + parameter.getCustomParams() + "\n  values " + model.values + "\n  entries " + model.entries
                + "\n  visible " + visible + "\n  actions " + actions);
        for (Control control : controls.values())
            if (control.show() != null)
                s.append("\n  ").append(control.getKey()).append(": ").append(control.show());
        return s.toString();
    }

    /** Any field may be set or read; a change raises propertyChanged once the view is created. */
    private class Model implements IDataModel {
        private final Map<String, Object> values = new TreeMap<>();
        private final Map<String, String> entryOf = new HashMap<>();
        private final Map<String, List<Map<String, Object>>> entries = new TreeMap<>();

        @Override
        public Object getValue(String key) {
            return values.get(key);
        }

        @Override
        public void setValue(String key, Object value) {
            if (Objects.equals(values.get(key), value))
                return;
            values.put(key, value);
            if (created) {
                PropertyChangedArgs args = new PropertyChangedArgs(() -> key, new PropertyChangedArgs.ChangeData(value));
                for (AbstractFormPlugin plugin : plugins)
                    plugin.propertyChanged(args);
            }
        }

        @Override
        public Object getValue(String key, int row) {
            return entries.get(entryOf.get(key)).get(row).get(key);
        }

        @Override
        public void setValue(String key, Object value, int row) {
            entries.get(entryOf.get(key)).get(row).put(key, value);
        }

        @Override
        public int[] batchCreateNewEntryRow(String entryKey, int count) {
            List<Map<String, Object>> rows = entries.computeIfAbsent(entryKey, k -> new ArrayList<>());
            int[] indexes = new int[count];
            for (int i = 0; i < count; i++) {
                indexes[i] = rows.size();
                rows.add(new TreeMap<>());
            }
            return indexes;
        }
    }
}
