/*
 * Shows a discount offer sheet whose texts come from fields the host fills before the view is
 * created. realPrice, originalPrice and saleOffInfo are read once in onViewCreated, so later
 * changes do not reach the screen. Tapping the purchase button runs onPurchaseCallback and then
 * dismisses.
 */
package com.drasavik.facebook.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.fbvideodownloader.instant.download.R
import com.drasavik.facebook.R.id as Id
import com.drasavik.facebook.model.CampaignInfo

class SaleOffDialog : BaseBottomSheetDialog() {

    var onPurchaseCallback: () -> Unit = {}
    /**
     * With the empty defaults, the price views show blank or label-only text.
     */
    var realPrice = ""
    var originalPrice = ""
    var saleOffInfo = CampaignInfo()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sale_off, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(Id.btnPurchase).setOnClickListener {
            onPurchaseCallback()
            dismiss()
        }

        val originalPriceTextView = requireView().findViewById<TextView>(Id.tvOriginalPrice)
        // The label and price are joined directly, so any separating space must be in the label
        // resource.
        originalPriceTextView.text = getString(R.string.original_price) + originalPrice

        requireView().findViewById<TextView>(Id.tvRealPrice).text = realPrice
        // For a discountPercent of 30 this reads "30% off".
        requireView().findViewById<TextView>(Id.tvDiscountPercent).text =
            "${saleOffInfo.discountPercent}% off"
        requireView().findViewById<TextView>(Id.tvExpiration).text =
            getString(R.string.expiration_date) + saleOffInfo.expirationDate
    }
}
