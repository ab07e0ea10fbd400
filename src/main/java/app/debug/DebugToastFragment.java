/*
 * Shows a debug screen of text entries, each of which previews one app message as a toast.
 * onViewCreated registers this fragment as the click listener of every entry. onClick maps the
 * tapped view's id to a string resource and shows it through ToastUtils, using showErrorToastOnUi
 * for some messages and showNormalToast for the rest. Texts are looked up by raw numeric resource
 * ids, and a few are templates that are filled with other resources before display.
 */
package app.debug;

import app.util.AppHelper;
import app.util2.ToastUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/**
 * One listener serves all entries and tells them apart by view id.
 */
public class DebugToastFragment extends Fragment implements View.OnClickListener {
    static {
        AppHelper.decodeString("", "");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so that the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_i2_debug_toast, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // All nineteen entries share this fragment as their listener; an entry added to the layout
        // also needs a line here and a case in onClick, or tapping it does nothing.
        view.findViewById(R.id.tv_go_to_setting).setOnClickListener(this);
        view.findViewById(R.id.tv_no_permissions).setOnClickListener(this);
        view.findViewById(R.id.tv_permission_required_to_access).setOnClickListener(this);
        view.findViewById(R.id.tv_remove_password_failed).setOnClickListener(this);
        view.findViewById(R.id.tv_set_password_failed).setOnClickListener(this);
        view.findViewById(R.id.tv_sd_permission).setOnClickListener(this);
        view.findViewById(R.id.tv_the_file_is_damaged).setOnClickListener(this);
        view.findViewById(R.id.tv_file_not_exist).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_error_importing_gpt).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_error_retry_gpt).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_unavailable_image_retry_gpt).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_unsupported_format_gpt).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_camera_error_retry_gpt).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_filter_apply_failed_gpt).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_enter_new_password_gpt).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_conversion_ask_feel_gpt).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_conversion_ask_satisfaction_gpt).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_share_text_gpt).setOnClickListener(this);
        view.findViewById(R.id.tv_img2_cannot_access_file_gpt).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The id is read once and reused by both switch levels below.
        int id = view.getId();
        switch (id) {
            case R.id.tv_file_not_exist:
                // requireActivity throws if the fragment is detached, so taps are expected only
                // while the fragment is shown.
                ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886238));
                break;
            case R.id.tv_go_to_setting:
                ToastUtils.showNormalToast(requireActivity(), getString(2131886263));
                break;
            case R.id.tv_no_permissions:
                ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886565));
                break;
            case R.id.tv_permission_required_to_access:
                // The message resource is a template whose placeholder is filled with a second
                // resource through getString(id, formatArgs).
                ToastUtils.showNormalToast(requireActivity(), getResources().getString(2131886564, getString(2131886370)));
                break;
            case R.id.tv_remove_password_failed:
                ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886554));
                break;
            case R.id.tv_sd_permission:
                ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886838));
                break;
            case R.id.tv_set_password_failed:
                ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886555));
                break;
            case R.id.tv_the_file_is_damaged:
                ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886305));
                break;
            default:
                // Ids not matched in the outer switch fall into this second switch on the same id;
                // an id matched by neither ends in the inner default and shows nothing.
                switch (id) {
                    case R.id.tv_img2_camera_error_retry_gpt:
                        ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886286));
                        break;
                    case R.id.tv_img2_cannot_access_file_gpt:
                        ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886289));
                        break;
                    case R.id.tv_img2_conversion_ask_feel_gpt:
                        ToastUtils.showNormalToast(requireActivity(), getString(2131886293));
                        break;
                    case R.id.tv_img2_conversion_ask_satisfaction_gpt:
                        // Here the template takes two arguments in order: a decoded string first,
                        // then another string resource.
                        ToastUtils.showNormalToast(requireActivity(), getResources().getString(2131886295, AppHelper.decodeString("", ""), getResources().getString(2131886279)));
                        break;
                    case R.id.tv_img2_enter_new_password_gpt:
                        ToastUtils.showNormalToast(requireActivity(), getString(2131886301));
                        break;
                    case R.id.tv_img2_error_importing_gpt:
                        ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886302));
                        break;
                    case R.id.tv_img2_error_retry_gpt:
                        ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886303));
                        break;
                    case R.id.tv_img2_filter_apply_failed_gpt:
                        ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886306));
                        break;
                    case R.id.tv_img2_share_text_gpt:
                        // Builds the share text by hand: the template from the second lookup is
                        // filled with the first and third strings.
                        String text = getResources().getString(2131886279);
                        String shareText = getResources().getString(2131886350);
                        String googleStore = getResources().getString(2131886349);
                        // String.format receives text and googleStore as the first and second
                        // format arguments.
                        ToastUtils.showNormalToast(requireActivity(), String.format(shareText, text, googleStore));
                        break;
                    case R.id.tv_img2_unavailable_image_retry_gpt:
                        ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886359));
                        break;
                    case R.id.tv_img2_unsupported_format_gpt:
                        ToastUtils.showErrorToastOnUi(requireActivity(), getString(2131886360));
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
