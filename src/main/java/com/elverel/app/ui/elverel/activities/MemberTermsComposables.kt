/*
 * Draws the member terms with Compose: a full-size white column holding a bold title bar on the
 * primary colour, with a scrolling column below it. The scrolling column has one text block for
 * each entry of the member_terms_clauses string array. Because of @JvmField, Java code reads the
 * screen lambda as a static field of the object.
 */
package com.elverel.app.ui.elverel.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elverel.app.R

/** The member terms screen (ActivityMemberTerms): the title bar and the terms, clause by clause. */
object MemberTermsComposables {
    @JvmField
    val screen: @Composable () -> Unit = {
        Column(Modifier.fillMaxSize().background(Color.White)) {
            // BasicText carries no theme, so the title's look comes entirely from the TextStyle
            // and modifiers given here.
            BasicText(
                stringResource(R.string.member_terms),
                Modifier.fillMaxWidth().background(colorResource(R.color.colorPrimary)).padding(16.dp),
                style = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            )
            // Only the clauses scroll; the title stays fixed above them, and rememberScrollState
            // keeps the scroll position across recompositions.
            Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                // Each clause gets 12dp of space beneath it; an empty array leaves just the title.
                for (clause in stringArrayResource(R.array.member_terms_clauses)) {
                    BasicText(
                        clause,
                        Modifier.padding(bottom = 12.dp),
                        style = TextStyle(color = colorResource(R.color.memberText), fontSize = 16.sp, lineHeight = 24.sp)
                    )
                }
            }
        }
    }
}
