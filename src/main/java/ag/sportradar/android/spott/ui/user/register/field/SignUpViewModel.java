/*
 * The sign-up form a user provider asks for: its fields in order (text inputs, checkboxes, drop-downs). Java, so the
 * providers can set the items either as a property or through setItems.
 */
package ag.sportradar.android.spott.ui.user.register.field;

import java.util.ArrayList;
import java.util.List;

public class SignUpViewModel {

    /** A field of this form. */
    public interface Item extends SignUpAdapterItem {}

    private List<? extends SignUpAdapterItem> items = new ArrayList<>();

    public List<? extends SignUpAdapterItem> getItems() { return items; }

    public void setItems(List<? extends SignUpAdapterItem> items) { this.items = items; }

    private abstract static class Field implements Item {
        private final String id;
        private final boolean required;

        Field(String id, boolean required) {
            this.id = id;
            this.required = required;
        }

        @Override public String getId() { return id; }

        @Override public boolean isRequired() { return required; }
    }

    public static class EditText extends Field {
        public enum InputType { Email, Password, PersonName }

        private final String label;
        private final InputType inputType;

        public EditText(String id, String label, boolean required, InputType inputType) {
            super(id, required);
            this.label = label;
            this.inputType = inputType;
        }

        public String getLabel() { return label; }

        public InputType getInputType() { return inputType; }
    }

    /** A box to tick, e.g. a consent; its text may hold links. */
    public static class Checkbox extends Field {
        private final CharSequence text;

        public Checkbox(String id, boolean required, CharSequence text) {
            super(id, required);
            this.text = text;
        }

        public CharSequence getText() { return text; }
    }

    /** A choice among options; editable lets the user type to filter them; selected is the preset choice. */
    public static class DropDown extends Field {
        private final String label;
        private final List<?> options;
        private final boolean editable;
        private final Object selected;

        public DropDown(String id, String label, boolean required, List<?> options, boolean editable, Object selected) {
            super(id, required);
            this.label = label;
            this.options = options;
            this.editable = editable;
            this.selected = selected;
        }

        public String getLabel() { return label; }

        public List<?> getOptions() { return options; }

        public boolean isEditable() { return editable; }

        public Object getSelected() { return selected; }
    }
}
