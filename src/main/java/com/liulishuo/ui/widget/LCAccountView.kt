/*
 * A FrameLayout that inflates one layout with a phone field (paired with a country code picker)
 * and an email field, shows only the one for the current AccountType, and checks and reports the
 * entered account. init inflates the layout, wires both fields and then applies the account type
 * name read from LoginStore, with EMAIL as the default passed to the read. applyAccountType
 * switches which field is visible, clears it and may refill it with the stored account.
 * validateAccount, setValidState and setInvalidState all drive the shared errorText and the phone
 * background. Edits in either field call the single callback set through setTextChangedCallback.
 */
package com.liulishuo.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.liulishuo.ui.R

import com.hbb20.CountryCodePicker
import com.hbb20.LCCountryCodePicker
import com.liulishuo.login.store.LoginStore
import com.liulishuo.model.user.AccountType

class LCAccountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var countryCodePicker: LCCountryCodePicker
    private lateinit var countryCodePickerParent: ViewGroup
    private lateinit var phoneLayout: View
    private lateinit var emailLayout: View
    private lateinit var phoneInput: LCEditText
    private lateinit var emailInput: LCEditText
    private lateinit var errorText: TextView
    /**
     * Starts as UNKNOWN, so the first applyAccountType call with PHONE or EMAIL counts as a change
     * and runs the switch.
     */
    var accountType: AccountType = AccountType.UNKNOWN
        private set
    /**
     * One callback shared by both text watchers; while it is null, edits notify no one.
     */
    private var textChangedCallback: (() -> Unit)? = null

    init {
        init()
    }

    private fun initEmailInput() {
        emailInput = findViewById(R.id.edit_account_email)
        emailInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            // keep the wrong state while the error is shown
            if (hasFocus && errorText.visibility == View.VISIBLE) {
                emailInput.setInvalidState()
            }
        }
        // emailLayout is the input itself, so hiding emailLayout hides just the field, while
        // phoneLayout is a separate container found by its own id.
        emailLayout = emailInput
    }

    private fun initPhoneInput() {
        phoneInput = findViewById(R.id.edit_account_phone)
        phoneLayout = findViewById(R.id.layout_account_phone)
        countryCodePicker = findViewById(R.id.country_code_picker)
        countryCodePickerParent = findViewById(R.id.layout_country_code_picker)
        // Clicks on the picker itself are turned off; the selection dialog is opened from the
        // parent container's click listener instead.
        countryCodePicker.setCcpClickable(false)
        // set phone and picker
        countryCodePicker.registerCarrierNumberEditText(phoneInput)
        // set listeners
        countryCodePickerParent.setOnClickListener {
            countryCodePicker.launchCountrySelectionDialog()
        }
        // While the dialog is open the phone box keeps the focused look; on dismiss or cancel it
        // follows phoneInput's real focus again.
        countryCodePicker.setDialogEventsListener(object : CountryCodePicker.DialogEventsListener {
            override fun onCcpDialogOpen(dialog: Dialog?) {
                updatePhoneBackground(true)
            }

            override fun onCcpDialogDismiss(dialogInterface: DialogInterface?) {
                updatePhoneBackground(phoneInput.hasFocus())
            }

            override fun onCcpDialogCancel(dialogInterface: DialogInterface?) {
                updatePhoneBackground(phoneInput.hasFocus())
            }
        })
        phoneInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            updatePhoneBackground(hasFocus)
        }
        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                textChangedCallback?.invoke()
            }
        })
        // When LCEditText drops its wrong state, the error text hides and the phone background is
        // recomputed, which now yields a focus-based drawable.
        phoneInput.mStateClearedListener = LCEditText.StateClearedListener {
            errorText.visibility = View.GONE
            updatePhoneBackground(phoneInput.hasFocus())
        }
        // Email listeners are set here, which relies on initEmailInput having already assigned
        // emailInput.
        emailInput.mStateClearedListener = LCEditText.StateClearedListener {
            errorText.visibility = View.GONE
        }
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                textChangedCallback?.invoke()
            }
        })
    }

    /**
     * The wrong state takes priority over focus. With mIsWrongStateVisible true, a focused field
     * still gets bg_edit_status_wrong; with it false, focus picks jade focused or unfocused.
     */
    private fun updatePhoneBackground(isFocused: Boolean) {
        if (!phoneInput.mIsWrongStateVisible) {
            if (isFocused) {
                phoneLayout.setBackgroundResource(R.drawable.bg_edit_jade_focused)
            } else {
                phoneLayout.setBackgroundResource(R.drawable.bg_edit_jade_unfocused)
            }
        } else {
            phoneLayout.setBackgroundResource(R.drawable.bg_edit_status_wrong)
        }
    }

    private fun init() {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_account_view, this, true)

        // initEmailInput must run before initPhoneInput, because initPhoneInput attaches listeners
        // to emailInput.
        initEmailInput()
        initPhoneInput()
        // The listeners above read errorText only when they fire. It is assigned here, before
        // applyAccountType, whose clearInput sets its visibility.
        errorText = findViewById(R.id.text_account_error)

        // AccountType.valueOf throws IllegalArgumentException if the stored string is not the name
        // of an AccountType constant.
        applyAccountType(AccountType.valueOf(LoginStore.getString("login.string.user_account_type", AccountType.EMAIL.name)))
    }

    /**
     * Returns the trimmed account with its validity. PHONE uses the picker's full-number check and
     * EMAIL uses Patterns.EMAIL_ADDRESS. Any other type returns false and leaves the error state
     * untouched.
     */
    fun validateAccount(): Pair<String, Boolean> {
        val account = getAccount()
        var isValid = false
        when (accountType) {
            AccountType.PHONE -> {
                isValid = isPhoneNumberValid()
                if (isValid) {
                    setValidState()
                } else {
                    setInvalidState()
                }
            }
            AccountType.EMAIL -> {
                isValid = android.util.Patterns.EMAIL_ADDRESS.matcher(account).matches()
                if (isValid) {
                    setValidState()
                } else {
                    setInvalidState()
                }
            }
            else -> {
            }
        }
        return Pair(account, isValid)
    }

    fun clearInput() {
        // Every type other than PHONE clears the email field.
        if (accountType == AccountType.PHONE) {
            phoneInput.clearInput()
        } else {
            emailInput.clearInput()
        }
        errorText.visibility = View.GONE
    }

    fun isPhoneNumberValid(): Boolean {
        return countryCodePicker.isValidFullNumber
    }

    /**
     * For PHONE the background is recomputed after the field leaves its wrong state, so it falls
     * back to the focused or unfocused drawable.
     */
    fun setValidState() {
        errorText.visibility = View.GONE
        if (accountType == AccountType.PHONE) {
            phoneInput.setValidState()
            updatePhoneBackground(phoneInput.hasFocus())
        } else {
            emailInput.setValidState()
        }
    }

    fun setInvalidState() {
        errorText.visibility = View.VISIBLE
        if (accountType == AccountType.PHONE) {
            phoneInput.setInvalidState()
            // The phone container's background is set directly here, whatever the focus.
            phoneLayout.setBackgroundResource(LCEditText.getWrongBackgroundRes())
            errorText.setText(R.string.login_phone_invalid)
        } else {
            emailInput.setInvalidState()
            errorText.setText(R.string.login_email_invalid)
        }
    }

    /**
     * For PHONE, the picker builds the number from the registered phoneInput, so the result
     * carries the plus and country code, not just the typed digits.
     */
    fun getAccount(): String {
        return if (accountType == AccountType.PHONE) {
            countryCodePicker.fullNumberWithPlus.trim()
        } else {
            emailInput.text.toString().trim()
        }
    }

    /**
     * Gives an empty string for every type other than PHONE.
     */
    fun getCountryCodeWithPlus(): String {
        return if (accountType == AccountType.PHONE) {
            countryCodePicker.selectedCountryCodeWithPlus
        } else {
            ""
        }
    }

    /**
     * Unlike getAccount, this returns the field text as typed, with no country code for phone.
     */
    fun getText(): String {
        return if (accountType == AccountType.PHONE) {
            phoneInput.text.toString().trim()
        } else {
            emailInput.text.toString().trim()
        }
    }

    fun setTextChangedCallback(callback: () -> Unit) {
        textChangedCallback = callback
    }

    /**
     * If the type is already current, applyAccountType does nothing, so the field is not cleared
     * or refilled; the text is then overwritten and the cursor placed at its end.
     */
    fun setAccount(accountType: AccountType, accountName: String) {
        applyAccountType(accountType, true)
        when (accountType) {
            AccountType.PHONE -> {
                phoneInput.setText(accountName)
                phoneInput.setSelection(accountName.length)
            }
            AccountType.EMAIL -> {
                emailInput.setText(accountName)
                emailInput.setSelection(accountName.length)
            }
            else -> {
            }
        }
    }

    /**
     * Here the stored type defaults to UNKNOWN, unlike in init. The field is refilled only when
     * the stored account is non-empty and the stored type name equals the requested one. For
     * example, a stored account "5551234" with type "PHONE" gives the phone field that text, with
     * the cursor at index 7.
     */
    fun applyAccountType(accountType: AccountType, shouldRequestFocus: Boolean = false) {
        val userAccount = LoginStore.getString("login.string.user_account", "")
        val userAccountType = LoginStore.getString("login.string.user_account_type",
                AccountType.UNKNOWN.name)

        // Repeating the current type is a no-op, so typed text survives redundant calls.
        if (accountType != this.accountType) {
            this.accountType = accountType

            // The type is updated before clearInput, so the field that gets cleared is the newly
            // selected one.
            clearInput()

            when (accountType) {
                AccountType.PHONE -> {
                    phoneLayout.visibility = View.VISIBLE
                    emailLayout.visibility = View.GONE
                    if (shouldRequestFocus) {
                        phoneInput.requestFocus()
                    }
                    if (userAccount.isNotEmpty() && userAccountType == accountType.name) {
                        phoneInput.setText(userAccount)
                        phoneInput.setSelection(userAccount.length)
                    }
                }
                AccountType.EMAIL -> {
                    phoneLayout.visibility = View.GONE
                    emailLayout.visibility = View.VISIBLE
                    if (shouldRequestFocus) {
                        emailInput.requestFocus()
                    }
                    if (userAccount.isNotEmpty() && userAccountType == accountType.name) {
                        emailInput.setText(userAccount)
                        emailInput.setSelection(userAccount.length)
                    }
                }
                else -> {
                }
            }
        }
    }
}
