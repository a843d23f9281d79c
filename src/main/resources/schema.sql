create table bos_user(id bigint primary key, name varchar, phone varchar, picturefield varchar);
create table mdr_region(id bigint primary key, name varchar, parent bigint);
create table mdr_customer(id bigint primary key, number varchar, name varchar, enable char(1), isinnerorg boolean, owner bigint,
  region bigint, "custclassentity.classstandardid" bigint, "custclassentity.customergroupid" bigint);
create table mdr_owner_user(owner bigint, userid bigint, isdefault boolean, issaler boolean);
create table mdr_user_region(owner bigint, userid bigint, region bigint);
create table mdr_customer_saler(owner bigint, customer bigint, saler bigint);
create table t_bbc_saleorder(id bigint primary key, billno varchar, owner bigint, customer bigint, orderstatus varchar,
  orderdate timestamp, totalorderamount decimal(18,2));
create view bbc_saleorder as select o.*, c.name as "customer.name" from t_bbc_saleorder o left join mdr_customer c on c.id = o.customer;
create table mdr_item(id bigint primary key, number varchar, name varchar, enable char(1));
create table t_mdr_shopping_cart(id bigint primary key, owner bigint, customer bigint, item bigint,
  qty decimal(18,2), price decimal(18,2), ispurchasing int);
create view mdr_shopping_cart as select s.*, i.enable as "item.enable" from t_mdr_shopping_cart s left join mdr_item i on i.id = s.item;
create table mdr_extendmenu(id bigint primary key, name varchar, url varchar, type varchar);
