/*
 * Holds the address fields of a request as a value object that Gson can map and Java can
 * serialize, with JSON keys taken from the SerializedName annotations. The hand-written equals and
 * hashCode read the same eleven fields, so two instances with identical contents are equal and
 * hash alike. toString prints every field.
 */
package address

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AddressRequestData(
    @SerializedName("id")
    private var addressId: Long? = null,
    @SerializedName("firstName")
    private var firstName: String="",
    @SerializedName("lastName")
    private var lastName:String="",
    @SerializedName("country")
    private var country:String="",
    @SerializedName("province")
    private var province:String?=null,
    @SerializedName("city")
    private var city:String?=null,
    @SerializedName("postcode")
    private var postcode:String="",
    @SerializedName("street")
    private var street:String="",
    @SerializedName("company")
    private var company:String?="examplecorp",
    @SerializedName("phoneNumber")
    private var phoneNumber:String="",
    @SerializedName("email")
    private var email:String?=""
) : Serializable{

  override fun equals(other: Any?) : Boolean{
  		if (this === other) return true
  		if (other !is AddressRequestData) return false

  		val b = other as AddressRequestData?
  		if (addressId != b!!.addressId) return false
  		if (firstName != b.firstName) return false
  		if (lastName != b.lastName) return false
  		if (country != b.country) return false
  		if (province != b.province) return false
  		if (city != b.city) return false
  		if (postcode != b.postcode) return false
  		if (street != b.street) return false
  		if (company != b.company) return false
  		if (phoneNumber != b.phoneNumber) return false
  		if (email != b.email) return false

  		return true
  	}
  override fun hashCode() : Int{
  		// Folds the fields in the same order as equals, as h = h * 31 + fieldHash, and lets Int
  		// arithmetic wrap on overflow. A null in a nullable field adds 0, which matches equals
  		// treating two nulls as equal.
  		return ((((((((((((addressId?.hashCode()) ?: 0) * 31 + firstName.hashCode()) * 31 + lastName.hashCode()) * 31 + country.hashCode()) * 31 + (province?.hashCode() ?: 0)) * 31
  				+ (city?.hashCode() ?: 0)) * 31 + postcode.hashCode()) * 31 + street.hashCode()) * 31 + (company?.hashCode() ?: 0)) * 31 + phoneNumber.hashCode()) * 31
  				+ (email?.hashCode() ?: 0))
  	}


  override fun toString() : String{
  		return ("AddressRequestData(id=" + addressId + ", firstName=" + firstName + ", lastName=" + lastName + ", country=" + country + ", province=" + province
  				+ ", city=" + city + ", postcode=" + postcode + ", street=" + street + ", company=" + company + ", phoneNumber=" + phoneNumber
  				+ ", email=" + email + ")")
  	}


}
