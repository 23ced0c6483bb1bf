/*
 * Lets the user edit name, surname, password, phone and avatar in a bottom sheet that opens fully
 * expanded. setUp fills the fields from the presenter and wires the buttons. Saving checks that
 * the two new-password fields match, then calls the presenter. Picking an avatar goes through a
 * permission check, a camera-or-gallery chooser and an outside activity. onActivityResult then
 * previews the image and decodes it with Glide into a Bitmap for presenter.setPhoto. The presenter
 * lives in the Koin scope CHANGE_SCOPE, which onDestroy closes, so a later sheet resolves its
 * presenter in a new scope.
 */
package com.galraro.talimtrend.views.auth.presenters.change_info

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import com.galraro.talimtrend.views.auth.presenters.verification.CodeFragment
import kotlinx.android.synthetic.main.dialog_edit.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import thousand.group.mybuh.global.extentions.nullIfEmpty
import thousand.group.mybuh.global.extentions.setCircleImageUrl
import thousand.group.mybuh.global.extentions.setCircleImageUri

/**
 * Bottom sheet for editing name, surname, password, avatar and phone. The refreshFragment callback
 * runs on every dismiss, whatever closed the sheet; a sheet the system rebuilds has none.
 */
class ChangeFragment(private val refreshFragment: () -> Unit = {}) : BaseBottomSheetDialogFragment(), ChangeView {

    // Filled by ChangeFragment$$PresentersBinder with what providePresenter returns; as a
    // lateinit, reading it before that binding throws.
    @InjectPresenter
    lateinit var presenter: ChangePresenter

    // Gets or creates the scope with id CHANGE_SCOPE and resolves ChangePresenter from it;
    // onDestroy closes the scope by the same id, so the two strings must stay equal.
    @ProvidePresenter
    fun providePresenter(): ChangePresenter =
            getKoin().getOrCreateScope("CHANGE_SCOPE", named("CHANGE_SCOPE")).get()

    override fun getLayoutRes(): Int = R.layout.dialog_edit

    // Request code for the camera; it differs from PICK_IMAGE_GALLERY (1), so onActivityResult can
    // tell the two results apart.
    private val IMAGE_CAPTURE_CODE = 1001
    // Set in openCamera before the camera starts and read in onActivityResult, because the camera
    // writes to this uri instead of returning one.
    var image_uri: Uri? = null
    private var phone = ""
    val TAG = "ChangeFragment"

    override fun refreshProfile() {
        refreshFragment()
    }

    // The dismiss that follows also runs onDismiss, so refreshFragment fires as this sheet hands
    // over to the code sheet.
    override fun openVerifyCode() {
        CodeFragment("ChangeNumber").show(fragmentManager!!, "FinishBottomDialog")
        dismiss()
    }

    override fun showErrorMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    override fun onDismiss(di: DialogInterface) {
        refreshProfile()
        super.onDismiss(di)
    }

    // Closing the scope drops this presenter along with the fragment.
    override fun onDestroy() {
        getKoin().getScopeOrNull("CHANGE_SCOPE")?.close()
        super.onDestroy()
    }

    // Only name, surname and avatar are prefilled; the password and phone fields start empty.
    override fun setUp(savedInstanceState: Bundle?) {
        e_name.setText(presenter.getName())
        e_surname.setText(presenter.getSurname())
        imageView4.setCircleImageUrl(presenter.getAvatar())
        onClickListener()
    }

    @SuppressLint("SetTextI18n")
    private fun onClickListener() {
        // On Android 6.0 and later the chooser opens only if camera and storage-write are both
        // granted. Otherwise both are requested under code 1000, and onRequestPermissionsResult
        // carries on from there.
        textView11.setSafeOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity?.checkSelfPermission(Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_DENIED ||
                        context?.let { it1 ->
                            ContextCompat.checkSelfPermission(
                                    it1,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        } == PackageManager.PERMISSION_DENIED) {

                    val permission = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    requestPermissions(permission, 1000)
                } else showPhotoSourceChooser()
            } else {
                showPhotoSourceChooser()
            }

        }
        textView13.setOnClickListener {
            // On a mismatch nothing is sent to the presenter, and the error line shows in the
            // notSuccess colour.
            if (e_password_again.text.toString().nullIfEmpty() != e_password_again2.text.toString().nullIfEmpty()) {
                showMessage("Не совпадают пароли", R.color.notSuccess)
            } else {
                showProgressDialog(true)
                // changeAvatar runs on every save with matching passwords, before editProfile,
                // whether or not a new photo was picked.
                presenter.changeAvatar()
                // Each text field goes through nullIfEmpty before it is passed.
                presenter.editProfile(e_name.text.toString().nullIfEmpty(),
                        e_surname.text.toString().nullIfEmpty(),
                        e_password.text.toString().nullIfEmpty(),
                        e_password_again.text.toString().nullIfEmpty(),
                        e_password_again2.text.toString().nullIfEmpty())
                showProgressDialog(false)
            }
        }
        textView19.setOnClickListener {
            // Only dashes are stripped, so any other characters in the field stay in the string,
            // e.g. "12-34" is sent as "1234". The field is cleared after the call.
            presenter.editPhone(e_number.text.toString().replace("-", ""))
            e_number.text.clear()
        }

        close.setOnClickListener {
            dismiss()
        }

        MaskedTextChangedListener.installOn(
                e_number,
                getString(R.string.format_phone_number),
                object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                        // Ten or fewer extracted characters store "8"; eleven, such as
                        // "12345678901", are stored as they are.
                        phone = if (extractedValue.length <= 10) {
                            "8"
                        } else {
                            extractedValue
                        }
                    }
                }
        )
    }

    // Each chooser button starts its activity and then dismisses the chooser; setCancelable lets
    // back close it with no choice.
    private fun showPhotoSourceChooser() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity!!)
        val view = layoutInflater.inflate(R.layout.dialog_choose, null, false)
        builder.setView(view)
        val dialog = builder.create()
        dialog.setCancelable(true)
        view.findViewById<Button>(R.id.camera).setOnClickListener {
            openCamera()
            dialog.dismiss()
        }
        view.findViewById<Button>(R.id.gallery).setOnClickListener {
            getPhotoFromGallery(PICK_IMAGE_GALLERY)
            dialog.dismiss()
        }
        dialog.show()
    }

    // A text equal to phone_taken is replaced by phone_taken_ru; any other text shows with its
    // first letter capitalised. color is a resource id that ContextCompat resolves.
    override fun showMessage(text: String, color: Int) {
        errorMessage.visibility = View.VISIBLE
        if (text == getString(R.string.phone_taken)) {
            errorMessage.text = getString(R.string.phone_taken_ru)
        } else {
            errorMessage.text = text.capitalize()
        }
        errorMessage.setTextColor(ContextCompat.getColor(context!!, color))
    }

    private fun openCamera() {
        // Inserts an image row into MediaStore to get a uri for the camera to write into. If the
        // activity or the insert gives null, image_uri is null and the camera gets no output
        // target.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "New Picture")
        values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera")
        image_uri = activity?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        //camera intent
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri)
        startActivityForResult(cameraIntent, IMAGE_CAPTURE_CODE)
    }

    // Starting in STATE_EXPANDED shows the whole form without a drag.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    fun getPhotoFromGallery(code: Int) {
        if (context == null) return
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, code)
    }

    // The chooser opens when the first result, the camera, is granted. An empty result, which a
    // cancelled request gives, or a denial shows a short toast instead.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1000 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPhotoSourceChooser()
                } else context?.let { Toast.makeText(it, "Доступ запрещён!", Toast.LENGTH_SHORT).show() }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks or captures return here, so the preview and the presenter's photo stay
        // as they were.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            PICK_IMAGE_GALLERY -> {
                val selectedPhotoUri = data?.data ?: return
                // The preview loads straight from the uri while Glide decodes the same uri into a
                // Bitmap for setPhoto. Glide.with(this) ties the load to this fragment's
                // lifecycle.
                imageView4.setCircleImageUri(selectedPhotoUri)
                Glide.with(this)
                        .asBitmap()
                        .load(selectedPhotoUri)
                        .into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                presenter.setPhoto(resource)
                            }

                            // Nothing is held here to release; the Bitmap has already gone to the
                            // presenter.
                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
            }
            IMAGE_CAPTURE_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera returns no data uri. The photo is at the uri created in
                    // openCamera, unless this sheet was rebuilt meanwhile and lost it.
                    imageView4.setCircleImageUri(image_uri ?: return)
                    Glide.with(this)
                            .asBitmap()
                            .load(image_uri)
                            .into(object : CustomTarget<Bitmap?>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                    presenter.setPhoto(resource)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                }
            }
        }
    }

    companion object {
        private const val PICK_IMAGE_GALLERY = 1
    }
}
