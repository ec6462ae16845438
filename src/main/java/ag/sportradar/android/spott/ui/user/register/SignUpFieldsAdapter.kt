/*
 * Lists a user provider's sign-up fields in RegisterActivity's fields container: a text input per EditText (its
 * label as hint, its input type), a check box per Checkbox (its text may hold links) and a spinner per DropDown. It
 * keeps what the user entered by field id and hands it back as the RegisterFields the provider signs up with.
 */
package ag.sportradar.android.spott.ui.user.register

import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.register.field.SignUpAdapterItem
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner

import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView

class SignUpFieldsAdapter : RecyclerView.Adapter<SignUpFieldsAdapter.FieldHolder>() {

    var items: List<SignUpAdapterItem> = emptyList()
        set(value) {
            field = value
            // Rebinds every row, so each row shows what the new list describes.
            notifyDataSetChanged()
        }

    /**
     * Input is kept by field id rather than by row position, so a recycled row gets its field's
     * input back in bind. A new items list keeps the entries whose ids are still in it, and
     * fields() reads only ids that are in items.
     */
    private val values = mutableMapOf<String, String>()

    /** Every field with what the user entered ("" when nothing; "true"/"false" for check boxes). */
    fun fields(): List<UserProvider.RegisterField> =
        items.map { UserProvider.RegisterField(it.id, values[it.id] ?: "", it.isRequired) }

    override fun getItemCount() = items.size

    /**
     * These numbers must match the cases in onCreateViewHolder. Any item that is neither a
     * Checkbox nor a DropDown gets type 0, the text input, and bind then casts it to
     * SignUpViewModel.EditText.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is SignUpViewModel.Checkbox -> 1
        is SignUpViewModel.DropDown -> 2
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldHolder {
        val view = when (viewType) {
            // Lets the user tap links inside the check box text.
            1 -> CheckBox(parent.context).apply { movementMethod = LinkMovementMethod.getInstance() }
            2 -> Spinner(parent.context)
            else -> EditText(parent.context)
        }
        // Rows span the full width of the list and are as tall as their content.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return FieldHolder(view)
    }

    override fun onBindViewHolder(holder: FieldHolder, position: Int) = holder.bind(items[position])

    inner class FieldHolder(view: View) : RecyclerView.ViewHolder(view) {

        // The id of the field this row is bound to. The listeners below, which are set up once per
        // holder, write the user's input under this id.
        private var id = ""

        init {
            when (view) {
                is CheckBox -> view.setOnCheckedChangeListener { _, checked -> values[id] = checked.toString() }
                is EditText -> view.doAfterTextChanged { values[id] = it?.toString() ?: "" }
                is Spinner -> view.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, rowId: Long) {
                        values[id] = parent.getItemAtPosition(position).toString()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
            }
        }

        fun bind(item: SignUpAdapterItem) {
            // Setting isChecked, setText or setSelection below can fire this holder's listeners.
            // Clearing the id first sends those writes to the "" key. Without it, a row recycled
            // from "email" to "name" would write the name field's value over values["email"].
            id = ""
            val value = values[item.id] ?: ""
            when (val view = itemView) {
                is CheckBox -> {
                    view.text = (item as SignUpViewModel.Checkbox).text
                    view.isChecked = value == "true"
                }
                is Spinner -> {
                    // The options are shown as plain strings with the platform's drop-down item
                    // layout.
                    val options = (item as SignUpViewModel.DropDown).options
                    view.adapter = ArrayAdapter(view.context, android.R.layout.simple_spinner_dropdown_item, options)
                    // indexOf gives -1 when nothing is stored or the stored value is not among the
                    // options, and coerceAtLeast turns that into 0, the first option.
                    view.setSelection(options.indexOf(value).coerceAtLeast(0))
                }
                is EditText -> {
                    val field = item as SignUpViewModel.EditText
                    view.hint = field.label
                    // Email and Password get their own text variations. Any other input type falls
                    // to a person-name text field.
                    view.inputType = when (field.inputType) {
                        SignUpViewModel.EditText.InputType.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        SignUpViewModel.EditText.InputType.Password -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                    }
                    view.setText(value)
                }
            }
            // The id is set only after the views hold their values, so from here on only the
            // user's own changes are recorded.
            id = item.id
        }
    }
}
