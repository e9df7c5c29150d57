/*
 * Lists invoice header cards showing name, tax number, address, phone, bank and bank account, each
 * with a QR code of those fields. When emptyMode is 1, it shows a placeholder row instead. On each
 * card, the copy button copies all the fields at once and a long press copies one field; long
 * presses also send an analytics event. onCreateViewHolder checks that every view the card layout
 * needs is present before creating InvoiceHolder, which then finds and wires those views itself.
 */
package com.edu.eduapp.function.home.vmy.invoice;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.EmptyHolder;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.databinding.ItemInvoiveLayoutBinding;
import com.edu.eduapp.widget.BaseButton;
import com.tendcloud.tenddata.TalkingDataSDK;

import app.util.AppUtils;
import app.util.bundle.Helpers;
import app.bean.SchoolInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.devilsen.czxing.code.BarcodeWriter;

public class InvoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows are read from this list by adapter position, so any change to it must be followed by a
     * notify call.
     */
    public List<SchoolInfo> invoices = new ArrayList<>();
    /**
     * Added to the item count. When it is 1, every created holder is an EmptyHolder, so with no
     * invoices the list shows exactly one placeholder row.
     */
    public int emptyMode = 0;
    /**
     * Message shown in the placeholder row.
     */
    public String emptyText;

    @Override
    public int getItemCount() {
        return invoices.size() + emptyMode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvoiceHolder) {
            InvoiceHolder itemHolder = (InvoiceHolder) holder;
            // Position maps directly into invoices because InvoiceHolder is created only when
            // emptyMode is not 1.
            SchoolInfo info = invoices.get(position);
            itemHolder.nameView.setText(info.getName());
            itemHolder.paragraphView.setText(info.getParagraph());
            itemHolder.addressView.setText(info.getAddress());
            itemHolder.telView.setText(info.getTel());
            itemHolder.bankView.setText(info.getBank());
            itemHolder.bankAccountView.setText(info.getBankAccount());

            try {
                // The QR code is drawn later through post because its size comes from qrCodeView's
                // width, which is 0 until the view has been measured. Its content is the six
                // fields joined by newlines in display order.
                itemHolder.qrCodeView.post(() -> {
                    final Bitmap bitmap = new BarcodeWriter().write(info.getName() + "\n" + info.getParagraph() + "\n" + info.getAddress() + "\n" + info.getTel() + "\n" + info.getBank() + "\n" + info.getBankAccount(), itemHolder.qrCodeView.getWidth(), Color.BLACK);
                    itemHolder.qrCodeView.setImageBitmap(bitmap);
                });
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        } else if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.tipView.setText(emptyText);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is not consulted; emptyMode alone decides which holder is created.
        if (emptyMode == 1) {
            return new EmptyHolder(inflater.inflate(R.layout.empty_no_data_layout, parent, false));
        }
        View view = inflater.inflate(R.layout.item_invoive_layout, parent, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.bank;
        TextView bankView = view.findViewById(R.id.bank);
        if (bankView != null) {
            missingId = R.id.bankAccount;
            TextView bankAccountView = view.findViewById(R.id.bankAccount);
            if (bankAccountView != null) {
                missingId = R.id.copyAll;
                BaseButton copyAllButton = view.findViewById(R.id.copyAll);
                if (copyAllButton != null) {
                    missingId = R.id.dutyParagraph;
                    TextView paragraphView = view.findViewById(R.id.dutyParagraph);
                    if (paragraphView != null) {
                        missingId = R.id.name;
                        TextView nameView = view.findViewById(R.id.name);
                        if (nameView != null) {
                            missingId = R.id.qr_code;
                            ImageView qrCodeView = view.findViewById(R.id.qr_code);
                            if (qrCodeView != null) {
                                missingId = R.id.tel;
                                TextView telView = view.findViewById(R.id.tel);
                                if (telView != null) {
                                    missingId = R.id.uintAddress;
                                    TextView addressView = view.findViewById(R.id.uintAddress);
                                    if (addressView != null) {
                                        // The binding only confirms that the layout is complete;
                                        // the holder below looks up the same views again from its
                                        // root.
                                        ItemInvoiveLayoutBinding binding = new ItemInvoiveLayoutBinding((LinearLayout) view,
                                                bankView, bankAccountView, copyAllButton, paragraphView, nameView,
                                                qrCodeView, telView, addressView);
                                        return new InvoiceHolder(binding.rootView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if the image view is absent the
        // message names qr_code.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Holds one card's views and its copy handlers. It reads invoices at its current adapter
     * position, so it copies whichever invoice the row shows at that moment.
     */
    public class InvoiceHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView paragraphView;
        public TextView addressView;
        public TextView telView;
        public TextView bankView;
        public TextView bankAccountView;
        public ImageView qrCodeView;

        public InvoiceHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            paragraphView = itemView.findViewById(R.id.dutyParagraph);
            addressView = itemView.findViewById(R.id.uintAddress);
            telView = itemView.findViewById(R.id.tel);
            bankView = itemView.findViewById(R.id.bank);
            bankAccountView = itemView.findViewById(R.id.bankAccount);
            qrCodeView = itemView.findViewById(R.id.qr_code);
            BaseButton copyAllButton = itemView.findViewById(R.id.copyAll);
            // The button copies every field, while a long press on a text field copies only that
            // field's value.
            copyAllButton.setOnClickListener(this::onClick);
            nameView.setOnLongClickListener(this::onLongClick);
            paragraphView.setOnLongClickListener(this::onLongClick);
            addressView.setOnLongClickListener(this::onLongClick);
            telView.setOnLongClickListener(this::onLongClick);
            bankView.setOnLongClickListener(this::onLongClick);
            bankAccountView.setOnLongClickListener(this::onLongClick);
        }

        /**
         * Builds labelled text with one label and value per line, in card order and with no
         * trailing newline, then copies it to the clipboard and shows a success tip. This path
         * sends no analytics event.
         */
        public void onClick(View v) {
            SchoolInfo info = invoices.get(getAdapterPosition());
            StringBuilder sb = Helpers.newStringBuilderOf("名称：").append(info.getName()).append("\n");
            sb.append("税号：").append(info.getParagraph()).append("\n");
            sb.append("单位地址：").append(info.getAddress()).append("\n");
            sb.append("电话号码：").append(info.getTel()).append("\n");
            sb.append("开户银行：").append(info.getBank()).append("\n");
            sb.append("银行账户：").append(info.getBankAccount());

            AppUtils.copyToClipboard(v.getContext(), sb.toString());
            AppUtils.showCopyTip("发票复制成功");
        }

        /**
         * Sends the copy analytics event on every long press, then matches the view id to copy
         * just that field and show its tip.
         */
        public boolean onLongClick(View v) {
            HashMap eventMap = Helpers.newHashMapChecked("我的-单位发票抬头-复制信息", "eventId");
            Helpers.putLocalizedResource(MyApplication.appContext, R.string.app_name, "getContext().getString(R.string.app_name)", eventMap, "App Name");
            TalkingDataSDK.onEvent(MyApplication.appContext, "我的-单位发票抬头-复制信息", eventMap);

            if (v.getId() == R.id.name) {
                AppUtils.showCopyTip("名称复制成功");
                AppUtils.copyToClipboard(v.getContext(), invoices.get(getAdapterPosition()).getName());
            } else if (v.getId() == R.id.dutyParagraph) {
                AppUtils.showCopyTip("税号复制成功");
                AppUtils.copyToClipboard(v.getContext(), invoices.get(getAdapterPosition()).getParagraph());
            } else if (v.getId() == R.id.uintAddress) {
                AppUtils.showCopyTip("单位地址复制成功");
                AppUtils.copyToClipboard(v.getContext(), invoices.get(getAdapterPosition()).getAddress());
            } else if (v.getId() == R.id.tel) {
                AppUtils.showCopyTip("电话号码复制成功");
                AppUtils.copyToClipboard(v.getContext(), invoices.get(getAdapterPosition()).getTel());
            } else if (v.getId() == R.id.bank) {
                AppUtils.showCopyTip("开户银行复制成功");
                AppUtils.copyToClipboard(v.getContext(), invoices.get(getAdapterPosition()).getBank());
            } else if (v.getId() == R.id.bankAccount) {
                AppUtils.showCopyTip("银行账户复制成功");
                AppUtils.copyToClipboard(v.getContext(), invoices.get(getAdapterPosition()).getBankAccount());
            }

            // Returns true for every view so the long press counts as handled and no normal click
            // follows.
            return true;
        }
    }
}
