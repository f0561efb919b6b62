package com.elverel.app.ui.elverel.activities

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LiveData
import com.elverel.app.R
import com.elverel.app.api.ApiConfig
import com.elverel.app.data.dataobjects.NormalOrder
import com.elverel.app.viewmodels.NormalOrderDetailViewModel
import common.UserSession
import compose.observeAsState
import util.DateFormatter

/**
 * ActivityNormalOrderDetail's screen: an order of the records (NormalOrderDetailViewModel, from
 * ORDER_ID) in two tabs, the order record and the proof of purchase, whose invoice opens in
 * ActivityInvoiceWebview.
 */
object NormalOrderDetailScreens {
    @JvmField
    val content: @Composable () -> Unit = { OrderDetail() }
}

@Composable
private fun OrderDetail() {
    val viewModel = screenViewModel<NormalOrderDetailViewModel>()
    ScreenEvents(viewModel)
    @Suppress("UNCHECKED_CAST")
    val order = (viewModel.orderLiveData as LiveData<NormalOrder?>).observeAsState().value
    val status = viewModel.orderStatus.observeAsState().value
    // The tab shown is kept when the screen is made again (a rotation).
    val tab = rememberSaveable { mutableStateOf(0) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        MovieTopBar(order?.movieNameCh ?: activity().getString(R.string.order_record_title))
        Tabs(NormalOrderDetailViewModel.orderTabTitles, tab.value) { tab.value = it }
        if (order == null) {
            StatusLine(status, true, activity().getString(R.string.list_empty))
            return@Column
        }
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
            if (tab.value == 0) OrderRecord(order) else ProofOfPurchase(order)
        }
    }
}

@Composable
private fun OrderRecord(order: NormalOrder) {
    Line(order.orderStatusString, TitleStyle)
    Line(order.movieNameCh, TitleStyle)
    Line(order.cinemaNameCh + " " + order.hallName)
    Line(DateFormatter.format(order.showTime, "yyyy/MM/dd HH:mm"))
    Line("座位：" + order.seats)
    Line("訂位代號：" + order.bookingNum)
    for (detail in order.bookingDetails) Line(detail.productName + " × " + detail.quantity)
    Line("手續費：NT$" + order.feeSum)
    Line("總金額：NT$" + order.priceSum, TitleStyle)
}

@Composable
private fun ProofOfPurchase(order: NormalOrder) {
    val activity = activity()
    val invoice = order.invoice
    if (invoice == null) {
        Line(activity.getString(R.string.list_empty), NoteStyle)
        return
    }
    Line("發票號碼：" + invoice.number, TitleStyle)
    Line("開立日期：" + DateFormatter.format(invoice.createdDate, "yyyy/MM/dd"))
    Line("金額：NT$" + invoice.amount)
    BasicText(activity.getString(R.string.order_detail_invoice),
        Modifier.padding(top = 16.dp).background(MovieRed).clickable {
            activity.startActivity(Intent(activity, ActivityInvoiceWebview::class.java)
                .putExtra("LOAD_URL", ApiConfig.baseUrl + "order/invoice?token=" + UserSession.getUserToken() + "&order_id=" + order.orderId))
        }.padding(horizontal = 16.dp, vertical = 10.dp),
        style = TextStyle(color = Color.White, fontSize = 15.sp))
}

@Composable
private fun Line(text: String, style: TextStyle = BodyStyle) {
    BasicText(text, Modifier.padding(vertical = 4.dp), style = style)
}
