/*
 * Declares the Zendesk help contract: building a ticket body, a URL and a subject id from a page,
 * string parameters and a ZendeskField list, and opening help or a ticket screen.
 * openZendeskTicket takes an untyped Object as its second argument.
 */
package com.liulishuo.center.plugin.iml;

import android.content.Context;

import com.liulishuo.center.report.model.ZendeskField;
import com.liulishuo.center.report.model.ZendeskSubject;
import com.liulishuo.ui.fragment.BaseActivity;

import java.util.List;

import plugin.CenterPlugin;

public interface IZendeskPlugin extends CenterPlugin {
    public String buildZendeskTicketBody(
            String page,
            String mockParams, String fieldMap,
            List<ZendeskField> fieldList
    );

    public String buildZendeskUrl(
            String page, String mockParams,
            List<ZendeskField> fieldList
    );

    public String getZendeskSubjectId(ZendeskSubject subject, String fieldMap, List<ZendeskField> fieldList);

    public void openZendeskHelp(Context context, String page);

    public void openZendeskTicket(BaseActivity baseActivity, Object arg);
}
