/*
 * Renders one received contact request as a swipeable row and passes its overflow-menu tap to a
 * listener. bindView runs on every bind of a possibly reused holder. It applies the swiped look,
 * formats the sender's number and flag, loads the photo, shows the receive time in local time and
 * bolds unread requests. The swiped flag is plain state owned by the caller, which sets it with
 * setSwiped and then rebinds the row to show it. The item's identifier is derived from the request
 * id.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ContactRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.From;
import com.galtatix.wabi.virtual_number.util.PhoneUtils;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter_extensions.swipe.ISwipeable;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.List;

import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public class ContactRequestItem extends AbstractItem<ContactRequestItem, ContactRequestItem.ViewHolder>
    implements ISwipeable<ContactRequestItem, IItem> {

  private final Context context;
  private final String userPhoneNumber;
  private final OnOverflowMenuClickListener overflowMenuClickListener;
  private final PhoneNumberUtil phoneNumberUtil;
  private final ContactRequest contactRequest;
  /**
   * Changed only through setSwiped; bindView reads it to choose between the red swiped background
   * and the normal content.
   */
  private boolean swiped;

  public ContactRequestItem(Context context,
                            ContactRequest contactRequest,
                            OnOverflowMenuClickListener overflowMenuClickListener,
                            PhoneNumberUtil phoneNumberUtil, String userPhoneNumber) {
    this.context = context;
    this.contactRequest = contactRequest;
    this.phoneNumberUtil = phoneNumberUtil;
    this.overflowMenuClickListener = overflowMenuClickListener;
    this.userPhoneNumber = userPhoneNumber;
    // A null request or a null id throws here. Two requests whose ids share a hashCode pass the
    // same value to withIdentifier.
    this.withIdentifier(contactRequest.getId().hashCode());
  }

  @NonNull
  @Override
  public ViewHolder getViewHolder(View v) {
    return new ViewHolder(v);
  }

  @Override
  public void bindView(final ContactRequestItem.ViewHolder holder, List<Object> payloads) {

    super.bindView(holder, payloads);

    if (isSwiped()) {
      // INVISIBLE rather than GONE keeps the row's height while its content is hidden behind the
      // red background.
      holder.container.setVisibility(View.INVISIBLE);
      holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_red_900));
    } else {
      // Both branches set visibility and background because a reused holder may still carry the
      // swiped look.
      holder.container.setVisibility(View.VISIBLE);
      holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    }

    From from = contactRequest.getFrom();

    String phoneNumber = from.getPhoneNumber();
    try {
      // With a null default region, parse accepts only numbers in international form with a
      // leading plus. Anything else throws and lands in the catch, which keeps the raw text and
      // shows no flag; e.g. "abc" is displayed as-is.
      Phonenumber.PhoneNumber parsedPhoneNumber = phoneNumberUtil.parse(phoneNumber, null);
      // phoneNumber is reassigned here, so if the flag lookup below throws, the formatted number
      // is still shown while the flag is cleared.
      phoneNumber = PhoneUtils.formatNationalIfSameCountry(parsedPhoneNumber, userPhoneNumber, phoneNumberUtil);
      String countryCodeId = phoneNumberUtil.getRegionCodeForNumber(parsedPhoneNumber);
      CountryCode countryItem = CountryUtils.findCountryCode(context, countryCodeId);
      holder.country_flag.setImageResource(CountryUtils.getFlagResId(countryItem));
    } catch (Exception e) {
      // Resource id 0 clears the image, so a reused holder does not keep another sender's flag.
      holder.country_flag.setImageResource(0);
    }

    holder.contact_phone.setText(phoneNumber);
    holder.message.setText(contactRequest.getMessage());
    // An absent photo URL becomes null, which leaves just the placeholder.
    Picasso.get().load(from.getPhotoUrl().orElse(null)).placeholder(R.drawable.ic_user_placeholder).into(holder.contact_photo);

    // withZoneSameInstant keeps the instant and moves it into the device zone, e.g. 12:00 UTC
    // shows as 14:00 in a UTC+2 zone, printed as a short localized time.
    holder.time_received.setText(contactRequest.getReceivedAt()
        .withZoneSameInstant(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)));

    // Both branches set a typeface because a reused holder may still be bold from an unread
    // request.
    if (contactRequest.isRead()) {
      Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
      holder.contact_phone.setTypeface(typeface);
      holder.message.setTypeface(typeface);
    } else {
      Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
      holder.contact_phone.setTypeface(typeface);
      holder.message.setTypeface(typeface);
    }

    // Set on every bind so the listener receives this item, not the one a reused holder showed
    // before, together with the menu view.
    holder.overflow_click_area.setOnClickListener(v -> {
      if (overflowMenuClickListener != null) {
        overflowMenuClickListener.onOverflowMenuClick(holder.contact_request_overflow_menu, this);
      }
    });
  }

  public ContactRequest getContactRequest() {
    return contactRequest;
  }

  public void setSwiped(boolean value) {
    this.swiped = value;
  }

  public boolean isSwiped() {
    return this.swiped;
  }

  @Override
  public int getType() {
    return 0;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.list_item_contact_request;
  }

  @Override
  public boolean isSwipeable() {
    // Every row accepts swipes.
    return true;
  }

  /**
   * Rows are always swipeable; the value is not kept.
   */
  @Override
  public ContactRequestItem withIsSwipeable(boolean swipeable) {
    return this;
  }

  protected static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container)
    ViewGroup container;

    @BindView(R.id.contact_phone)
    TextView contact_phone;

    @BindView(R.id.contact_photo)
    CircleImageView contact_photo;

    @BindView(R.id.message)
    TextView message;

    @BindView(R.id.time_received)
    TextView time_received;

    @BindView(R.id.contact_request_overflow_menu)
    FrameLayout contact_request_overflow_menu;

    @BindView(R.id.overflow_click_area)
    ViewGroup overflow_click_area;

    @BindView(R.id.country_flag)
    ImageView country_flag;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  public interface OnOverflowMenuClickListener {
    void onOverflowMenuClick(View view, ContactRequestItem contactRequestItem);
  }
}
